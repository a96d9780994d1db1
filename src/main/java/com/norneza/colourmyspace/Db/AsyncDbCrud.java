/*
 * Queues writes to the app's Room-backed tables so that callers return at once. User, calculation,
 * visualiser-project, colour-picker-project and favourite writes are wrapped in Runnables and
 * posted to one Handler. That Handler is built with the no-argument constructor, so it runs them
 * in post order on the Looper of the thread that created this object. Catalogue writes for cities,
 * colours, products, DIYs, articles, colour trails, videos, testimonials, textures and trends go
 * through one-shot AsyncTask subclasses whose doInBackground makes a single DAO call. The two
 * paths have separate queues, so a Handler write and an AsyncTask write issued back to back have
 * no ordering between them.
 */
package com.norneza.colourmyspace.Db;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Interfaces.DbInsertCallback;
import com.norneza.colourmyspace.Interfaces.RetrofitResponseCallback;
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

import java.util.List;

public class AsyncDbCrud {
    /**
     * Room database fetched once in the constructor; every Runnable posted to the Handler writes
     * through this field, while the AsyncTask classes fetch the database again from context in
     * doInBackground.
     */
    AppDatabase database;
    /**
     * Kept for the inner AsyncTask classes, which call AppDatabase.getAppDatabase(context) on
     * their background thread.
     */
    private Context context;
    private Prefs_SessionManagement session;

    /**
     * Field initialisers run before this body, including the Handler declared further down, so the
     * Handler binds to the Looper of the thread calling this constructor; on a thread with no
     * Looper, new Handler() throws and construction fails.
     */
    public AsyncDbCrud(Context context) {
        this.context = context;
        database = AppDatabase.getAppDatabase(context);
        session = new Prefs_SessionManagement(context);
    }

    public void insertUsers(User user, DbInsertCallback callback) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                database.userDao().insertAll(user);
                // Called on the Handler's thread only after insertAll returns, so an exception
                // from the insert skips it; a null callback fails only after the row is already
                // written.
                callback.onDone();
            }
        };
        handler.post(r);
    }

    public void updateUser(User user, RetrofitResponseCallback callback) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                database.userDao().update(user);
                // Same rule as insertUsers: onDone follows the update on the Handler thread and is
                // skipped if the update throws.
                callback.onDone();
            }
        };
        handler.post(r);
    }

    // calculations async tasks

    public void insertAllCalculations(List<Calculation> calculation) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // One DAO call per element, so a failure partway leaves the earlier calculations
                // written; an empty list posts a Runnable that writes nothing, and a null list
                // throws on the Handler thread, not in the caller.
                for (Calculation c : calculation) {
                    database.calculationsDao().insertAll(c);
                }
            }
        };
        handler.post(r);
    }

    public void insertCalculation(Calculation calculation) {
        // The Runnable captures the object reference, not a copy, so field changes made after this
        // call but before the Runnable runs are what gets written.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                database.calculationsDao().insertAll(calculation);
            }
        };
        handler.post(r);
    }

    public void deleteCalculationProject(Calculation calculation) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                database.calculationsDao().delete(calculation);
            }
        };
        handler.post(r);
    }

    /**
     * Removes every row in the calculation table for all users, since the DAO query has no WHERE
     * clause.
     */
    public void deleteAllCalculationProjects() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                database.calculationsDao().deleteCalculations();
            }
        };
        handler.post(r);
    }

    // end calculations async tasks

    // visualiser projects async tasks
    public void insertVisualiserProjects(List<VisualiserProject> visualiserProjects) {
        // Same per-element loop as insertAllCalculations but with no completion signal; callers
        // that must know the rows are stored use the overload below.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (VisualiserProject projects : visualiserProjects) {
                    database.visualiserProjectsDao().insertAll(projects);
                }
            }
        };
        handler.post(r);
    }

    public void insertVisualiserProjects(List<VisualiserProject> visualiserProjects, DbInsertCallback dbInsertCallback) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (VisualiserProject projects : visualiserProjects) {
                    database.visualiserProjectsDao().insertAll(projects);
                }
                // Fires once after the whole loop rather than once per project; with an empty list
                // it fires as soon as the Runnable runs.
                dbInsertCallback.onDone();
            }
        };
        handler.post(r);
    }

    public void updateVisualiserProjects(List<VisualiserProject> visualiserProjects) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Each project is updated in its own DAO call, in list order.
                for (VisualiserProject projects : visualiserProjects) {
                    database.visualiserProjectsDao().update(projects);
                }
            }
        };
        handler.post(r);
    }

    /**
     * Clears the visualiser project table; calling this and then insertVisualiserProjects gives a
     * full replace, because the Handler runs them in the order they were posted.
     */
    public void deleteAllProjects() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                database.visualiserProjectsDao().deleteProjects();
            }
        };
        handler.post(r);
    }

    public void deleteVisualiserProject(VisualiserProject visualiserProject) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Removal is by the given entity through the DAO; like every Handler method here,
                // the call returns before the delete has happened.
                database.visualiserProjectsDao().delete(visualiserProject);
            }
        };
        handler.post(r);
    }

    // end visualiser projects async tasks


    // colorpicker projects async tasks

    public void insertColorPickerProjects(List<ColorPickerProjectModel> pickerProjects) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (ColorPickerProjectModel projects : pickerProjects) {
                    // One insert per picker project, in list order, with no signal when the loop
                    // is done.
                    database.paletteProjectsDao().insertAll(projects);
                }
            }
        };
        handler.post(r);
    }

    public void insertColorPickerProjects(List<ColorPickerProjectModel> pickerProjects, DbInsertCallback dbInsertCallback) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (ColorPickerProjectModel projects : pickerProjects) {
                    database.paletteProjectsDao().insertAll(projects);
                }
                // Runs once, on the Handler's thread, after every picker project in the list has
                // been inserted.
                dbInsertCallback.onDone();
            }
        };
        handler.post(r);
    }

    public void deleteColorPickerProject(ColorPickerProjectModel pickerProject) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                database.paletteProjectsDao().delete(pickerProject);
            }
        };
        handler.post(r);
    }

    // end colorpicker projects async tasks

    // fav and unfav

    public void insertFavourite(Favourites favourite) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Each favourite call posts its own Runnable, so insertFavourite then
                // deleteFavourite on the same item runs the insert first and the delete second.
                database.favouritesDao().insertAll(favourite);
            }
        };
        handler.post(r);
    }

    public void deleteFavourite(Favourites favourite) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                database.favouritesDao().delete(favourite);
            }
        };
        handler.post(r);
    }

    public void insertAllFavourites(List<Favourites> favourites) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (Favourites fav : favourites) {
                    // One DAO insert per favourite, in list order; a failure stops the loop with
                    // the earlier favourites already stored.
                    database.favouritesDao().insertAll(fav);
                }
            }
        };
        handler.post(r);
    }

    // end fav and unfav


    // db Async Tasks

    Handler handler = new Handler();


    // insert city async task
    public void insertCities(DB_CitiesModel[] dbCitiesModels) {
        // A fresh task per call, since an AsyncTask instance can be executed only once; execute
        // must be called on the main thread and by default runs tasks one at a time in submission
        // order.
        insertCitiesAsync task = new insertCitiesAsync();
        // The array is passed to a varargs parameter whose element type is DB_CitiesModel[], so
        // Java wraps it as a single element and doInBackground reads the whole array at index 0.
        task.execute(dbCitiesModels);
    }

    /**
     * Non-static inner class so that doInBackground can use the outer context; each running task
     * keeps this AsyncDbCrud reachable until it finishes.
     */
    public class insertCitiesAsync extends AsyncTask<DB_CitiesModel[], Void, Void> {
        @Override
        protected Void doInBackground(DB_CitiesModel[]... db_citiesModels) {

            // Runs on a background thread and hands the whole array to one insertAll call.
            AppDatabase.getAppDatabase(context).citiesDao().insertAll(db_citiesModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }
    // end insert city async task

    // delete cities async

    public void deleteAllCities() {
        // Params is Void, so execute takes no arguments. Under the default serial executor,
        // deleteAllCities followed by insertCities clears the table before the new cities go in,
        // because both tasks share one queue.
        deleteCitiesAsync task = new deleteCitiesAsync();
        task.execute();
    }

    public class deleteCitiesAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... db_statesModels) {

            AppDatabase.getAppDatabase(context).citiesDao().deleteCities();
            return null;
        }
    }

    // end delete cities async


    // insert colours async task
    public void insertColours(Db_ColourModel[] coloursList) {
        insertColoursAsync task = new insertColoursAsync();
        // Same single-element varargs wrapping as insertCities: the colour array arrives as
        // coloursList[0].
        task.execute(coloursList);
    }

    public class insertColoursAsync extends AsyncTask<Db_ColourModel[], Void, Void> {
        @Override
        protected Void doInBackground(Db_ColourModel[]... coloursList) {

            AppDatabase.getAppDatabase(context).coloursDao().insertAll(coloursList[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }
    // end insert colours async task

    // delete colours async

    public void deleteAllColours() {
        deleteColoursAsync task = new deleteColoursAsync();
        // Queued behind any earlier AsyncTask in the default serial queue, so calling it before
        // insertColours refills the colour table.
        task.execute();
    }

    public class deleteColoursAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... db_statesModels) {

            AppDatabase.getAppDatabase(context).coloursDao().deleteColours();
            return null;
        }
    }

    // end delete colours async

    // insert products async task

    public void insertProducts(DB_ProductsModel[] dbProductsModels) {
        insertProductsAsync task = new insertProductsAsync();
        // Products follow the cities pattern: one task per call, with the whole array passed as a
        // single parameter.
        task.execute(dbProductsModels);
    }

    public class insertProductsAsync extends AsyncTask<DB_ProductsModel[], Void, Void> {
        @Override
        protected Void doInBackground(DB_ProductsModel[]... productsModels) {

            AppDatabase.getAppDatabase(context).productsDao().insertAll(productsModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }
    // end insert products async task

    // delete products async

    public void deleteAllProducts() {
        deleteProductsAsync task = new deleteProductsAsync();
        // Clears the products table; this runs on the AsyncTask queue, which is separate from the
        // Handler used by the project methods.
        task.execute();
    }

    public class deleteProductsAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            AppDatabase.getAppDatabase(context).productsDao().deleteProducts();
            return null;
        }
    }

    // end delete products async

    //insert diy async task
    public void insertDiys(NornezaDiyModel[] nornezaDiyModels) {
        insertDiysAsync task = new insertDiysAsync();
        task.execute(nornezaDiyModels);
    }

    public class insertDiysAsync extends AsyncTask<NornezaDiyModel[], Void, Void> {
        @Override
        protected Void doInBackground(NornezaDiyModel[]... nornezaDiyModels) {
            // The DIY array reaches insertAll in one call from the background thread.
            AppDatabase.getAppDatabase(context).diyDao().insertAll(nornezaDiyModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    // end insert diy async task

    // delete diy async
    public void deleteAllDiys() {
        deleteDiysAsync task = new deleteDiysAsync();
        task.execute();
    }

    public class deleteDiysAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... db_statesModels) {
            AppDatabase.getAppDatabase(context).diyDao().deleteDiys();
            return null;
        }
    }
    // end delete diy async

    //insert articles async task
    public void insertArticles(ArticlesModel[] articlesModels) {
        insertArticlesAsync task = new insertArticlesAsync();
        // Articles use the same pattern; the array is read back as articlesModels[0].
        task.execute(articlesModels);
    }

    public class insertArticlesAsync extends AsyncTask<ArticlesModel[], Void, Void> {
        @Override
        protected Void doInBackground(ArticlesModel[]... articlesModels) {
            AppDatabase.getAppDatabase(context).articlesDao().insertAll(articlesModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    // end insert articles async task

    // delete articles async
    public void deleteAllArticles() {
        deleteArticlesAsync task = new deleteArticlesAsync();
        task.execute();
    }

    public class deleteArticlesAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... db_statesModels) {
            AppDatabase.getAppDatabase(context).articlesDao().deleteArticles();
            return null;
        }
    }
    // end delete articles async

    public void insertColorTrails(NornezaExploreModel[] nornezaExploreModelList) {
        insertColorTrailsAsync insertColorTrailsAsync = new insertColorTrailsAsync();
        // Colour trails are inserted through the same one-shot AsyncTask pattern, with the array
        // wrapped as the single parameter.
        insertColorTrailsAsync.execute(nornezaExploreModelList);
    }

    public class insertColorTrailsAsync extends AsyncTask<NornezaExploreModel[], Void, Void> {
        @Override
        protected Void doInBackground(NornezaExploreModel[]... nornezaExploreModelsList) {
            AppDatabase.getAppDatabase(context).colorTrailsDao().insertAll(nornezaExploreModelsList[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    //insert videos async task
    public void insertVideos(NornezaVideosModel[] nornezaVideosModels) {
        insertVideosAsync videosAsync = new insertVideosAsync();
        // Video rows go through one insertAll call; their ordering against deleteAllVideos follows
        // AsyncTask submission order.
        videosAsync.execute(nornezaVideosModels);
    }

    public class insertVideosAsync extends AsyncTask<NornezaVideosModel[], Void, Void> {
        @Override
        protected Void doInBackground(NornezaVideosModel[]... nornezaVideosModels) {
            AppDatabase.getAppDatabase(context).videosDao().insertAll(nornezaVideosModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    // end insert videos async

    // delete videos async
    public void deleteAllVideos() {
        deleteVideosAsync task = new deleteVideosAsync();
        task.execute();
    }

    public class deleteVideosAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... db_statesModels) {
            AppDatabase.getAppDatabase(context).videosDao().deleteVideos();
            return null;
        }
    }
    // end delete videos async

    //insert testimonials async
    public void insertTestimonials(NornezaTestimonailsModel[] nornezaTestimonailsModels) {
        insertTestiminalsAsync tests = new insertTestiminalsAsync();
        // Testimonials use the same pattern; the whole array is handed to testimonialsDao in one
        // insertAll call.
        tests.execute(nornezaTestimonailsModels);
    }

    public class insertTestiminalsAsync extends AsyncTask<NornezaTestimonailsModel[], Void, Void> {
        @Override
        protected Void doInBackground(NornezaTestimonailsModel[]... nornezaTestimonailsModels) {
            AppDatabase.getAppDatabase(context).testimonialsDao().insertAll(nornezaTestimonailsModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    // end insert testimonials async

    // delete testimonials async

    public void deleteAllTestimonials() {
        deleteTestimonialsAsync task = new deleteTestimonialsAsync();
        task.execute();
    }

    public class deleteTestimonialsAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... db_statesModels) {
            AppDatabase.getAppDatabase(context).testimonialsDao().deleteTestimonials();
            return null;
        }
    }

    // end delete testimonials async

    // insert textures async
    public void insertTextures(NornezaTexturesModel[] nornezaTexturesModels) {
        insertTexturesAsync texturesAsync = new insertTexturesAsync();
        // Textures: one new task per call, with the array read back at index 0 in doInBackground.
        texturesAsync.execute(nornezaTexturesModels);
    }

    public class insertTexturesAsync extends AsyncTask<NornezaTexturesModel[], Void, Void> {
        @Override
        protected Void doInBackground(NornezaTexturesModel[]... nornezaTexturesModels) {
            AppDatabase.getAppDatabase(context).texturesDao().insertAll(nornezaTexturesModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    // end insert textures async

    // delete textures async


    public void deleteAllTextures() {
        deleteTexturesAsync task = new deleteTexturesAsync();
        // Clears the textures table on the AsyncTask queue; calling insertTextures afterwards
        // refreshes the table.
        task.execute();
    }

    public class deleteTexturesAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... db_statesModels) {
            AppDatabase.getAppDatabase(context).texturesDao().deleteTextures();
            return null;
        }
    }

    // end delete textures async

    //insert trends async
    public void insertTrends(NornezaTrendsModel[] nornezaTrendsModels) {
        insertTrendsAsync trendsAsync = new insertTrendsAsync();
        // Trends: the array becomes the task's single parameter and reaches trendsDao().insertAll
        // whole.
        trendsAsync.execute(nornezaTrendsModels);
    }

    public class insertTrendsAsync extends AsyncTask<NornezaTrendsModel[], Void, Void> {
        @Override
        protected Void doInBackground(NornezaTrendsModel[]... nornezaTrendsModels) {
            AppDatabase.getAppDatabase(context).trendsDao().insertAll(nornezaTrendsModels[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    // end insert trends async

    // delete trends async
    public void deleteAllTrends() {
        deleteTrendsAsync task = new deleteTrendsAsync();
        task.execute();
    }

    public class deleteTrendsAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... db_statesModels) {
            // Like the other delete tasks, this takes no parameters and removes every trend row.
            AppDatabase.getAppDatabase(context).trendsDao().deleteTrends();
            return null;
        }
    }
    // end delete trends async

    // end db Async Tasks

}
