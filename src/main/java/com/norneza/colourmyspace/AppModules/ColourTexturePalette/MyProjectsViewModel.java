/*
 * Exposes a user's colour picker projects from the app database as LiveData, and on construction
 * also opens a favourites LiveData for the user ID held in session preferences.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Models.ColorPickerProjectModel;
import com.norneza.colourmyspace.Models.Favourites;

import java.util.List;

public class MyProjectsViewModel extends AndroidViewModel {
    private AppDatabase appDatabase;
    Prefs_SessionManagement sessionPrefs;
    private final LiveData<List<Favourites>> favouritesLiveData;

    public MyProjectsViewModel(Application application) {
        super(application);
        appDatabase = AppDatabase.getAppDatabase(getApplication());
        sessionPrefs = new Prefs_SessionManagement(getApplication());
        // The user ID is read once here, so this query stays bound to whoever was in session when
        // the view model was created.
        favouritesLiveData = appDatabase.favouritesDao().getUserFavouritesLiveData(sessionPrefs.getUserID());
    }


    /**
     * Each call returns whatever LiveData the projects DAO yields for the given user ID, so
     * callers choose the user rather than relying on session preferences.
     */
    public LiveData<List<ColorPickerProjectModel>> getColorPickerProjects(Integer userId) {
        return appDatabase.paletteProjectsDao().getUserProjectsListLive(userId);
    }

}
