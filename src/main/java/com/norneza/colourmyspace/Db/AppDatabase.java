/*
 * Declares the app's Room database, stored as colourmyspace-database at schema version 7. It lists
 * sixteen entity tables and one abstract DAO accessor per data area. getAppDatabase builds a
 * single shared instance lazily and returns that same object on every later call.
 */
package com.norneza.colourmyspace.Db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norneza.colourmyspace.Models.ArticlesModel;
import com.norneza.colourmyspace.Models.Calculation;
import com.norneza.colourmyspace.Models.ColorPickerProjectModel;
import com.norneza.colourmyspace.Models.DB_CitiesModel;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.NornezaDiyModel;
import com.norneza.colourmyspace.Models.NornezaExploreModel;
import com.norneza.colourmyspace.Models.NornezaTestimonailsModel;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.Models.NornezaTrendsModel;
import com.norneza.colourmyspace.Models.NornezaVideosModel;
import com.norneza.colourmyspace.Models.User;
import com.norneza.colourmyspace.Models.VisualiserProject;
import com.norneza.colourmyspace.Models.VisualiserProjectColors;

/**
 * Any change to these entities' columns must come with a higher version number here, together with
 * migrations added to the builder below.
 */
@Database(entities = {User.class, Calculation.class, VisualiserProject.class, VisualiserProjectColors.class,
        Favourites.class, ColorPickerProjectModel.class, NornezaTrendsModel.class, NornezaDiyModel.class,
        NornezaVideosModel.class, NornezaTestimonailsModel.class, ArticlesModel.class, NornezaExploreModel.class,
        NornezaTexturesModel.class, DB_ProductsModel.class, Db_ColourModel.class, DB_CitiesModel.class}, version = 7)
public abstract class AppDatabase extends RoomDatabase {

    // Once built, this instance is kept for the rest of the process.
    private static AppDatabase INSTANCE;

    public abstract VisualiserProjectsDao visualiserProjectsDao();

    public abstract UsersDao userDao();

    public abstract FavouritesDao favouritesDao();

    public abstract CalculationsDao calculationsDao();

    public abstract CitiesDao citiesDao();

    public abstract ColoursDao coloursDao();

    public abstract ProductsDao productsDao();

    public abstract TexturesDao texturesDao();

    public abstract ColorTrailsDao colorTrailsDao();

    public abstract ArticlesDao articlesDao();

    public abstract TestimonialsDao testimonialsDao();

    public abstract VideosDao videosDao();

    public abstract DiyDao diyDao();

    public abstract TrendsDao trendsDao();

    public abstract PaletteProjectsDao paletteProjectsDao();

    // Being synchronized makes the null check and the build one step, so concurrent first callers
    // get the same instance. The application context keeps the singleton from holding on to an
    // activity.
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // allowMainThreadQueries lets synchronous DAO methods, such as the CitiesDao reads,
            // run on the UI thread; otherwise Room rejects them there.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "colourmyspace-database")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
