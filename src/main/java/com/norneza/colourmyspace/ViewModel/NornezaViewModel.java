/*
 * Opens the app database once and asks each DAO for its LiveData query in the constructor. The
 * getters then hand the same objects to every caller. As an AndroidViewModel it holds the
 * Application rather than an Activity, so screens sharing it across configuration changes keep
 * observing the same queries without keeping an old Activity alive.
 */
package com.norneza.colourmyspace.ViewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.ArticlesModel;
import com.norneza.colourmyspace.Models.NornezaDiyModel;
import com.norneza.colourmyspace.Models.NornezaTestimonailsModel;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.Models.NornezaTrendsModel;
import com.norneza.colourmyspace.Models.NornezaVideosModel;

import java.util.List;

/**
 * The locally stored content lists (textures and the Inspiration sections) as LiveData, refreshed
 * whenever their tables change.
 */
public class NornezaViewModel extends AndroidViewModel {

    private AppDatabase appDatabase;
    // Each list is queried once per ViewModel, so callers always get the same LiveData back (an
    // observer removed later must be removed from the instance it was added to).
    private final LiveData<List<NornezaTexturesModel>> allTextures;
    private final LiveData<List<ArticlesModel>> allArticles;
    private final LiveData<List<NornezaDiyModel>> allDiys;
    private final LiveData<List<NornezaTestimonailsModel>> allTestimonials;
    private final LiveData<List<NornezaTrendsModel>> allTrends;
    /**
     * A separate query that returns plain strings for the trend types. Observers of the types do
     * not depend on the full trend list.
     */
    private final LiveData<List<String>> allTrendsType;
    private final LiveData<List<NornezaVideosModel>> allVideos;

    public NornezaViewModel(Application application) {
        super(application);
        // getApplication() returns the Application given to super, so the database is reached
        // through an application-wide context that is not tied to any single screen.
        appDatabase = AppDatabase.getAppDatabase(getApplication());
        // Room LiveData queries run off the main thread when they are observed and emit again
        // after writes to their tables. Creating them here does not block, even though seven
        // queries are set up.
        allTextures = appDatabase.texturesDao().getAllLiveTextures();
        allArticles = appDatabase.articlesDao().getAllArticles();
        allDiys = appDatabase.diyDao().getAllDiys();
        allTestimonials = appDatabase.testimonialsDao().getAllTestimonials();
        allTrends = appDatabase.trendsDao().getAllTrends();
        allTrendsType = appDatabase.trendsDao().getAllTrendTypes();
        allVideos = appDatabase.videosDao().getAllVideos();
    }

    public LiveData<List<NornezaTexturesModel>> getAllTextures() {
        return allTextures;
    }

    public LiveData<List<ArticlesModel>> getAllArticles() {
        return allArticles;
    }

    public LiveData<List<NornezaDiyModel>> getAllDiys() {
        return allDiys;
    }

    public LiveData<List<NornezaTestimonailsModel>> getAllTestimonials() {
        return allTestimonials;
    }

    public LiveData<List<NornezaTrendsModel>> getAllTrends() {
        return allTrends;
    }

    public LiveData<List<String>> getAllTrendsType() {
        return allTrendsType;
    }

    public LiveData<List<NornezaVideosModel>> getAllVidoes() {
        return allVideos;
    }
}
