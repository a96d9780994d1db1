/*
 * Gives the projects screen the signed-in user's stored visualiser projects as LiveData, read
 * through the Room database's project DAO.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.VisualiserProject;

import java.util.List;

public class MyProjectsViewModel extends AndroidViewModel {

    //instance of room database
   AppDatabase database;

    public MyProjectsViewModel(@NonNull Application application) {
        super(application);
        database =  AppDatabase.getAppDatabase(this.getApplication());
    }

    /**
     * Each call returns the DAO's LiveData for the given user id.
     */
    public LiveData<List<VisualiserProject>> getUserProjectsLive(Integer userId){
        return database.visualiserProjectsDao().getUserProjectsListLive(userId);
    }
}
