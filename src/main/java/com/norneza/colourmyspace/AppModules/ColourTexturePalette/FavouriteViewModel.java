/*
 * ViewModel that exposes the logged-in user's favourites as LiveData and deletes entries. The
 * constructor reads the user ID from session prefs once and builds the query from it. That ID
 * therefore stays fixed for the whole life of this ViewModel, even if the session changes.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Models.Favourites;

import java.util.List;

public class FavouriteViewModel extends AndroidViewModel {

    private AppDatabase appDatabase;
    Prefs_SessionManagement sessionPrefs;
    private final LiveData<List<Favourites>> favouritesLiveData;

    public FavouriteViewModel(Application application) {
        super(application);

        //get database instance
        appDatabase = AppDatabase.getAppDatabase(getApplication());
        sessionPrefs = new Prefs_SessionManagement(getApplication());
        // The query is created once here and the same LiveData is returned to every observer.
        favouritesLiveData = appDatabase.favouritesDao().getUserFavouritesLiveData(sessionPrefs.getUserID());

    }

    public LiveData<List<Favourites>> getFavouritesLiveData() {
        return favouritesLiveData;
    }

    public void deleteItem(Favourites favourites) {
        // Deletes through the same DAO that backs favouritesLiveData.
        appDatabase.favouritesDao().delete(favourites);
    }


}
