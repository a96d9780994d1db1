/*
 * Drives SplashActivity through AppHost against the stub server and checks what the content sync
 * leaves behind: Room row counts matched to the served JSON files, the tutorial file on disk, the
 * stored last-updated times and version in Global_Prefs, and the screen it routes to. Each test
 * launches the splash with start() or AppHost.launchSplash, then reads server.hits to see which
 * routes were requested; setUp empties that log first. ContentRoutes holds the server's per-kind
 * times and its unavailable routes, and tearDown resets it so one test's outages or edited times
 * never reach the next.
 */
package com.norneza.colourmyspace.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonParser;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.AppModules.Home.SplashActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.LoginActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.TutorialVideoActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.Global_Prefs;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubs.server.AppHost;
import stubs.server.ContentRoutes;
import stubs.server.StubServer;

/** The start: SplashActivity's content sync against the server stand-in, then its routing. */
@RunWith(RobolectricTestRunner.class)
public class SplashSyncTest {
    /**
     * Path of the content check; server.hits records each request as "GET " plus its path, so the
     * expected lists are built in that form.
     */
    private static final String CHECK = "/api/v3/content-check-api";
    private Application app;
    private StubServer server;
    private Global_Prefs prefs;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        app = RuntimeEnvironment.getApplication();
        prefs = new Global_Prefs(app);
        // The request log is shared across tests, so clearing it here makes each test's hit list
        // hold only its own requests.
        server.hits.clear();
    }

    @After
    public void tearDown() {
        ContentRoutes.reset();
    }

    /**
     * Launches the splash and returns the activity that AppHost.follow resolves as the one it
     * moves on to; tests compare that activity's class with the expected destination.
     */
    private Activity start() {
        AppHost.launchSplash();
        return AppHost.follow();
    }

    /**
     * Counts the elements of the top-level JSON array in a served data file, so a file of three
     * items means the matching table is full at three rows.
     */
    private static int served(String file) {
        return new JsonParser().parse(StubServer.data(file)).getAsJsonArray().size();
    }

    private AppDatabase db() {
        return AppDatabase.getAppDatabase(app);
    }

    /**
     * True only when all four tables hold exactly as many rows as their files serve; it is polled
     * through AppHost.waitFor because the inserts can finish after the splash has routed.
     */
    private boolean fourTablesFull() {
        return db().citiesDao().getAllStates().size() == served("cities.json")
                && db().productsDao().getProducts().size() == served("products.json")
                && db().coloursDao().getAllColours().size() == served("shades.json")
                && db().texturesDao().getAllTextures().size() == served("textures.json");
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartSyncsTablesAndTutorialsThenOneLoginScreen() throws Exception {
        assertEquals(LoginActivity.class, start().getClass());
        // Nothing else is queued after the login screen, so the splash routes exactly once.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(AppHost.waitFor(this::fourTablesFull));
        // The tutorial config is written to the files directory exactly as served, read back here
        // as UTF-8.
        String tutorials = new String(Files.readAllBytes(new File(app.getFilesDir(), "tutorial_config.json").toPath()), StandardCharsets.UTF_8);
        assertEquals(StubServer.data("tutorials.json"), tutorials);
        // Each stored time is the server's value for that kind, which the next start compares
        // against to decide what is stale.
        assertEquals(ContentRoutes.lastUpdated.get("youtubelinks"), prefs.getTutorialLastUpdatedAt());
        assertEquals(ContentRoutes.lastUpdated.get("textures"), prefs.getTexturesLastUpdatedAt());
        // Raised for a logged-out start too, so a later login is not undone by the one-time logout.
        assertEquals(28, prefs.getVersion());
    }

    @Test
    public void loggedInStartGoesHomeAndBelowVersion28LogsOutOnce() {
        AppHost.signIn("asha@example.com");
        // At version 28 the one-time logout is skipped, so the signed-in user reaches Home.
        prefs.setVersionCode(28);
        assertEquals(MainActivity.class, start().getClass());
        // Home's first-run tutorial prompt plays the Home video named in the synced tutorial_config.json.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.tutorial_desc_home), text(prompt, R.id.alertMessage));
        // Confirming the prompt starts the tutorial video screen with the id taken from the synced
        // config.
        prompt.findViewById(R.id.okButton).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(TutorialVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("tut00en", video.getStringExtra("youtube_id"));

        // Lowering the stored version to 27 triggers the one-time logout on the next start.
        prefs.setVersionCode(27);
        // Emptying the log here makes the count below cover only this second start: one content
        // check plus one fetch per kind, 1 + 5 = 6.
        server.hits.clear();
        Activity login = start();
        assertEquals(LoginActivity.class, login.getClass());
        // CLEAR_TASK on the login intent drops Home from the back stack.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new Prefs_SessionManagement(app).isLoggedIn());
        assertEquals(28, prefs.getVersion());
        // Below 28 every stored time was blanked, so all five kinds were fetched again.
        assertEquals(6, server.hits.size());
    }

    @Test
    public void onlyStaleKindsAreFetchedAndTimesAreKeptOnlyWithABody() {
        // The products route fails, so products get no body on this start while the other kinds
        // sync.
        ContentRoutes.unavailable.add("/api/v3/gettheproductdata");
        assertEquals(LoginActivity.class, start().getClass());
        assertTrue(AppHost.waitFor(() -> db().texturesDao().getAllTextures().size() == served("textures.json")));
        assertEquals(0, db().productsDao().getProducts().size());
        // With no body the products time stays empty, which keeps products stale for the next
        // start.
        assertEquals("", prefs.getProductsLastUpdatedAt());

        ContentRoutes.unavailable.clear();
        // 12:30 is later than the stored 09:00 only when read as 24-hour time.
        ContentRoutes.lastUpdated.put("shades", "01/06/2026 12:30");
        server.hits.clear();
        assertEquals(LoginActivity.class, start().getClass());
        // Exactly three requests: the check, products (still stale from its empty time) and shades
        // (newer time); cities, textures and tutorials match their stored times and are not
        // requested.
        List<String> expected = Arrays.asList("GET " + CHECK, "GET /api/v3/gettheproductdata", "GET /api/v3/data/shades.json");
        assertEquals(expected, server.hits);
        assertTrue(AppHost.waitFor(this::fourTablesFull));
        // The new shade time is stored only because its fetch returned a body.
        assertEquals("01/06/2026 12:30", prefs.getShadesLastUpdatedAt());
    }

    @Test
    public void withoutContentCheckCarriesOnOnlyWithAllFourTables() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the splash shows its offline dialog instead of sending any
        // request.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHost.launchSplash();
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet connection appears to be offline.", text(offline, R.id.alertMessage));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back online, but the content check answers 503 (no body): with empty tables, the retry dialog again.
        shadowOf(cm).setActiveNetworkInfo(network);
        ContentRoutes.unavailable.add(CHECK);
        offline.findViewById(R.id.okButton).performClick();
        // The retry runs asynchronously, so the test polls until a different dialog replaces the
        // offline one.
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offline));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error!", text(error, R.id.alertTitle));
        assertNull(shadowOf(app).getNextStartedActivity());

        ContentRoutes.unavailable.clear();
        // Retrying with the check restored syncs all four tables and moves on to login.
        error.findViewById(R.id.okButton).performClick();
        assertEquals(LoginActivity.class, AppHost.follow().getClass());
        assertTrue(AppHost.waitFor(this::fourTablesFull));

        // With all four tables stored, a failed check and no network both carry on without fetching.
        ContentRoutes.unavailable.add(CHECK);
        server.hits.clear();
        assertEquals(LoginActivity.class, start().getClass());
        // Only the check is requested: with the tables already full, the failed check leads to no
        // fetch and the splash still routes.
        assertEquals(Arrays.asList("GET " + CHECK), server.hits);
        shadowOf(cm).setActiveNetworkInfo(null);
        server.hits.clear();
        assertEquals(LoginActivity.class, start().getClass());
        // Offline with full tables, the splash routes on without making any request.
        assertTrue(server.hits.isEmpty());
    }

    @Test
    public void splashVideoThatFailsToPlayStillSyncsAndRoutesOn() {
        // setup() takes the splash through create, start and resume, so its VideoView listeners
        // are attached before the test invokes them.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.videoView);
        // The video never prepares: MediaPlayer reports an error, then (onError returned false) completion.
        assertFalse(shadowOf(video).getOnErrorListener().onError(null, 1, 0));
        // Completion is what moves the splash on, even though the video never played.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(AppHost.waitFor(this::fourTablesFull));
        assertEquals(LoginActivity.class, AppHost.follow().getClass());
        // The error and completion callbacks together still lead to a single route.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
