/*
 * Exercises the Room database returned by AppDatabase.getAppDatabase: that it is one shared
 * instance, its DAO insert, update and delete, columns stored through type conversion, and
 * LiveData queries that follow writes. setUp swaps the architecture task executor for one that
 * runs every task inline on the calling thread and reports it as the main thread, then empties all
 * tables. tearDown restores the default executor. observed attaches a no-op observer, which makes
 * a LiveData query active so that, under the inline executor, its value is ready by the time
 * getValue runs.
 */
package com.norneza.colourmyspace.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;

import com.norneza.colourmyspace.Models.ArticlesModel;
import com.norneza.colourmyspace.Models.ColorPickerColorModel;
import com.norneza.colourmyspace.Models.ColorPickerProjectModel;
import com.norneza.colourmyspace.Models.DB_CitiesModel;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.NornezaDiyModel;
import com.norneza.colourmyspace.Models.NornezaTestimonailsModel;
import com.norneza.colourmyspace.Models.NornezaTrendsModel;
import com.norneza.colourmyspace.Models.NornezaVideosModel;
import com.norneza.colourmyspace.Models.ProductTechnicalData;
import com.norneza.colourmyspace.Models.Section;
import com.norneza.colourmyspace.Models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase db;

    @Before
    public void setUp() {
        // LiveData computes and Room's invalidation run inline, so observed values are current.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
        // The instance is shared across the app, as the first test asserts, so rows from earlier
        // tests would otherwise still be there.
        db.clearAllTables();
    }

    @After
    public void tearDown() {
        // A null delegate restores the default executors, so later test classes run with normal
        // threading.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private static <T> T observed(LiveData<T> liveData) {
        // The observer is never removed, so the LiveData stays active and later reads of getValue
        // reflect writes made afterwards.
        liveData.observeForever(value -> { });
        return liveData.getValue();
    }

    @Test
    public void appSharesOneDatabaseWhereInsertReplacesUpdateWritesAndDeleteClears() {
        assertSame(db, AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()));
        User user = new User();
        user.setId(7);
        user.setFirstName("Asha");
        // Inserting id 7 a second time replaces the row instead of failing, so the stored first
        // name becomes the second value.
        db.userDao().insertAll(user);
        user.setFirstName("Ravi");
        db.userDao().insertAll(user);
        user.setCity("Pune");
        // update writes the city onto the existing row; the replaced first name is kept.
        db.userDao().update(user);
        User stored = db.userDao().getUser(7);
        assertEquals("Ravi", stored.getFirstName());
        assertEquals("Pune", stored.getCity());
        db.userDao().deleteUsers();
        assertNull(db.userDao().getUser(7));
    }

    @Test
    public void citiesKeepTheirCityListsPerState() {
        DB_CitiesModel goa = new DB_CitiesModel();
        goa.setState("Goa");
        // The list is copied into an ArrayList and stored in one converted column per state.
        goa.setCities(new ArrayList<>(Arrays.asList("Panaji", "Margao")));
        DB_CitiesModel assam = new DB_CitiesModel();
        assam.setState("Assam");
        // The second state has no cities set; it reads back as null, not as an empty list.
        db.citiesDao().insertAll(new DB_CitiesModel[]{goa, assam});

        List<String> states = db.citiesDao().getStates();
        // Sorted before comparing, so the order getStates returns does not matter.
        Collections.sort(states);
        assertEquals(Arrays.asList("Assam", "Goa"), states);
        assertEquals(Arrays.asList("Panaji", "Margao"), db.citiesDao().getStateList("Goa").getCities());
        assertNull(db.citiesDao().getStateList("Assam").getCities());
        db.citiesDao().deleteCities();
        assertTrue(db.citiesDao().getAllStates().isEmpty());
    }

    @Test
    public void favouritesLiveDataFollowsInsertAndDelete() {
        LiveData<List<Favourites>> live = db.favouritesDao().getUserFavouritesLiveData(5);
        assertTrue(observed(live).isEmpty());
        // The first favourite belongs to user 5 and the second to user 6, so the live list for
        // user 5 sees only one row.
        Favourites shade = favourite(1, 5, "0", "8010", null);
        db.favouritesDao().insertAll(shade, favourite(2, 6, "1", null, "42"));
        // The live list changes without being read again, because invalidation runs inline under
        // the swapped executor.
        assertEquals(1, live.getValue().size());
        assertEquals(Integer.valueOf(1), db.favouritesDao().findByShadeCode("8010").getId());
        assertEquals(Integer.valueOf(2), db.favouritesDao().findByTextureID("42").getId());

        db.favouritesDao().delete(shade);
        assertTrue(live.getValue().isEmpty());
        // deleteFavourite also removes user 6's row, as the null lookup by texture shows.
        db.favouritesDao().deleteFavourite();
        assertNull(db.favouritesDao().findByTextureID("42"));
    }

    @Test
    public void inspirationTablesServeTheirLiveLists() {
        db.trendsDao().insertAll(trend("t1", "Living"), trend("t2", "Living"), trend("t3", "Kids"));
        // Three trends across two types give two type entries; "Living" has two trends.
        assertEquals(2, observed(db.trendsDao().getAllTrendTypes()).size());
        assertEquals(2, observed(db.trendsDao().getTrendsByType("Living")).size());

        Section section = new Section();
        section.setImageUrl("https://img.example/s1.jpg");
        ArticlesModel article = new ArticlesModel();
        article.setId("a1");
        // The nested section list goes through a converted column; its image URL must survive the
        // round trip.
        article.setSections(Collections.singletonList(section));
        db.articlesDao().insertAll(article);
        assertEquals("https://img.example/s1.jpg",
                observed(db.articlesDao().getAllArticles()).get(0).getSections().get(0).getImageUrl());

        NornezaVideosModel video = new NornezaVideosModel();
        video.setId("v1");
        video.setVideoUrl("abc123");
        db.videosDao().insertAll(video);
        NornezaDiyModel diy = new NornezaDiyModel();
        diy.setId("d1");
        db.diyDao().insertAll(diy);
        NornezaTestimonailsModel testimonial = new NornezaTestimonailsModel();
        testimonial.setId("s1");
        db.testimonialsDao().insertAll(testimonial);
        assertEquals("abc123", observed(db.videosDao().getAllVideos()).get(0).getVideoUrl());
        assertEquals(1, observed(db.diyDao().getAllDiys()).size());
        assertEquals(1, observed(db.testimonialsDao().getAllTestimonials()).size());
    }

    @Test
    public void productsAndPaletteProjectsRoundTripTheirConvertedColumns() {
        DB_ProductsModel product = new DB_ProductsModel();
        product.setId("p1");
        product.setFeatures(new ArrayList<>(Arrays.asList("Washable", "Low odour")));
        // Two default technical-data objects; only the count is checked after reading back.
        product.setTechnical_data(Arrays.asList(new ProductTechnicalData(), new ProductTechnicalData()));
        product.setShade_codes(Arrays.asList("8010", "8011"));
        db.productsDao().insertAll(product);
        DB_ProductsModel stored = db.productsDao().getProductById("p1");
        assertEquals(Arrays.asList("Washable", "Low odour"), stored.getFeatures());
        assertEquals(2, stored.getTechnical_data().size());
        assertEquals(Arrays.asList("8010", "8011"), stored.getShade_codes());

        ColorPickerColorModel colour = new ColorPickerColorModel();
        colour.setHexCode("#AABBCC");
        ColorPickerProjectModel project = new ColorPickerProjectModel();
        project.setId("pp1");
        project.setUserId(3);
        project.setProjectName("Hall");
        // The colour list is nested inside the project; its hex code must read back through the
        // live query for user 3.
        project.setColor(Collections.singletonList(colour));
        db.paletteProjectsDao().insertAll(project);
        LiveData<List<ColorPickerProjectModel>> live = db.paletteProjectsDao().getUserProjectsListLive(3);
        assertEquals("#AABBCC", observed(live).get(0).getColor().get(0).getHexCode());
        assertEquals(Collections.singletonList("Hall"), db.paletteProjectsDao().getProjectNames());
        db.paletteProjectsDao().delete(project);
        // Deleting the project empties the still-observed live list right away.
        assertTrue(live.getValue().isEmpty());
    }

    private static Favourites favourite(int id, int userId, String type, String shade, String texture) {
        Favourites favourite = new Favourites();
        favourite.setId(id);
        favourite.setUserId(userId);
        favourite.setType(type);
        favourite.setShadeCode(shade);
        favourite.setTextureCode(texture);
        return favourite;
    }

    private static NornezaTrendsModel trend(String id, String type) {
        NornezaTrendsModel trend = new NornezaTrendsModel();
        trend.setId(id);
        trend.setType(type);
        return trend;
    }
}
