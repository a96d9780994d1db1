/*
 * Drives the Colour Trails screen through user-level actions in Robolectric and checks the
 * requests it sends to the server from AppHost, whose hits list records one request line per call.
 * Each test opens the screen with trails(), then polls with rows until a list fills. It uses tap
 * to send one down/up gesture at a row's centre, and scrollToEnd to count the gallery requests
 * that one scroll to the bottom causes. follow builds whatever activity the previous step started,
 * so it has to run right after the click that starts one. setUp clears hits first, so the gallery
 * counts start at zero in every test.
 */
package com.norneza.colourmyspace.ColourTrails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.AppModules.ColorTrails.ColourTrailsExploreAdapter;
import com.norneza.colourmyspace.AppModules.ColorTrails.ColourTrailsUpload;
import com.norneza.colourmyspace.AppModules.ColorTrails.ExploreSearchActivity;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.Models.ExploreImageGallery;
import com.norneza.colourmyspace.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubs.server.AppHost;
import stubs.server.StubServer;
import stubs.server.TrailsRoutes;

/** Colour Trails from the Home card's intent: explore, social feed, search, upload and the banner carousel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ColourTrailsTest {
    /**
     * Request line the server logs for each gallery page. Explore pages and search pages both use
     * it, so galleryAsked counts both.
     */
    private static final String GALLERY = "POST /colourtrails/API/ct_photo_gallery.php";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server comes from AppHost and is not rebuilt per test, so requests left from an
        // earlier test are cleared here.
        server = AppHost.server();
        server.hits.clear();
    }

    private ShowFragmentsActivity trails() {
        Intent intent = new Intent(app, ShowFragmentsActivity.class).putExtra("is_colour_trails", "");
        // setup() takes the activity through to resumed, so the tutorial dialog and the explore
        // tab's first gallery request both start from this call.
        return Robolectric.buildActivity(ShowFragmentsActivity.class, intent).setup().get();
    }

    private <T extends Activity> T follow(Class<T> cls) {
        // getNextStartedActivity removes and returns the oldest recorded start. Checking its class
        // before building keeps the test from driving the wrong screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Idles (with time, so layout passes run) until the list shows at least n rows. */
    public static RecyclerView rows(RecyclerView rv, int n) {
        // The test fails here if waitFor returns false, for example when the list never reaches n
        // rows.
        assertTrue(AppHost.waitFor(() -> {
            // Idling with a time step advances the clock, so delayed layout passes and network
            // callbacks posted to the main looper get to run.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // The adapter count can reach n before any row is laid out; also requiring a child
            // keeps tap's findViewByPosition from getting null.
            return rv.getAdapter().getItemCount() >= n && rv.getChildCount() > 0;
        }));
        return rv;
    }

    public static void tap(RecyclerView rv, int position) {
        // findViewByPosition only finds attached rows, so the row is scrolled into view and laid
        // out first.
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Centre of the row in the list's own coordinates. For example, a row at left 0 with width
        // 180 and top 40 with height 200 gives x = 90 and y = 140.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t, so they form one gesture. The 50 ms gap is far below the
        // long-press timeout, so the row sees a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private long galleryAsked() {
        return server.hits.stream().filter(GALLERY::equals).count();
    }

    /** Scrolls the list to its end, as the user does to see more; how many pages that asked for. */
    private long scrollToEnd(RecyclerView rv) {
        // Baseline, so the result counts only the requests this scroll causes.
        long before = galleryAsked();
        // Single-element array so the lambda below can change the counter.
        int[] settledPolls = {0};
        // A smooth scroll runs over several frames, so the loop below keeps idling until it
        // settles.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Once the scroll has settled, a page the list asks for reaches the server within a second.
        AppHost.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Stops once the scroll is idle and either a new page was requested or 100 idle polls
            // (about 5 s of looper time) went by without one; that second case is how a zero
            // result ends. The && short-circuits, so polls only count after the scroll is idle and
            // no request has come.
            return rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && (galleryAsked() > before || ++settledPolls[0] > 100);
        });
        // Extra idle, so a second request caused by the same scroll would still be counted.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return galleryAsked() - before;
    }

    @Test
    public void exploreShowsTheGalleryPageByPageAndAPictureOpensItsDetails() {
        // Ceiling division. For example, 23 pictures with a page size of 10 gives (23 + 9) / 10 =
        // 3 pages.
        int pictures = TrailsRoutes.gallery.size(), pages = (pictures + TrailsRoutes.PAGE_SIZE - 1) / TrailsRoutes.PAGE_SIZE;
        ShowFragmentsActivity trails = trails();
        // The tutorial dialog shows on the first open of the screen.
        assertTrue(dialogSays(app.getString(R.string.tutorial_desc_trails)));
        assertEquals(4, ((ViewPager) trails.findViewById(R.id.trails_pager)).getAdapter().getCount());
        TabLayout tabs = trails.findViewById(R.id.tabs);
        assertEquals("Explore", tabs.getTabAt(0).getText());
        assertEquals("Social Feed", tabs.getTabAt(1).getText());

        RecyclerView grid = rows(trails.findViewById(R.id.explore_rv), TrailsRoutes.PAGE_SIZE);
        // Each scroll to the end must ask for exactly one more page. rows waits for min(pictures,
        // page × size) because the last page can be partial: with 23 pictures, page 3 waits for 23
        // rows, not 30.
        for (int page = 2; page <= pages; page++) {
            assertEquals(1L, scrollToEnd(grid));
            rows(grid, Math.min(pictures, page * TrailsRoutes.PAGE_SIZE));
        }
        assertEquals(pictures, grid.getAdapter().getItemCount());
        // Once every picture is loaded, scrolling to the end asks for nothing more.
        assertEquals(0L, scrollToEnd(grid));
        // The total includes the first page that opening the screen fetched.
        assertEquals((long) pages, galleryAsked());

        // The second picture opens another ShowFragmentsActivity. Its "model" extra and its
        // caption view must match the server's entry at index 1.
        tap(grid, 1);
        ShowFragmentsActivity details = follow(ShowFragmentsActivity.class);
        String caption = TrailsRoutes.gallery.get(1).get("caption").getAsString();
        assertEquals(caption, ((ExploreImageGallery) details.getIntent().getSerializableExtra("model")).getCaption());
        assertEquals(caption, ((TextView) details.findViewById(R.id.explore_caption)).getText().toString());
    }

    @Test
    public void socialFeedShowsThePostsAndAPostOpensItsLink() {
        ShowFragmentsActivity trails = trails();
        ((TabLayout) trails.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting the second tab loads the feed; the test waits until three posts are shown.
        RecyclerView feed = rows(trails.findViewById(R.id.feed_rv), 3);
        View post = feed.getLayoutManager().findViewByPosition(0);
        assertEquals("Our new shade card is out: sixteen shades for every room.", ((TextView) post.findViewById(R.id.post_description)).getText().toString());
        assertEquals("12 May 2026", ((TextView) post.findViewById(R.id.date)).getText().toString());
        // Tapping the first post starts an ACTION_VIEW intent for that post's link.
        tap(feed, 0);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://facebook.example/paints/posts/1", link.getDataString());
        // The third post has no link, so tapping it starts nothing and shows a toast instead.
        tap(feed, 2);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.ct_social_feeds_no_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsByKeywordPageByPageAndNotPastTheLastPage() {
        ShowFragmentsActivity trails = trails();
        // Waits for the explore tab's first page, so it cannot land after the clear below and be
        // counted.
        assertTrue(AppHost.waitFor(() -> galleryAsked() > 0)); // the explore tab's own first page, before the search counts
        trails.findViewById(R.id.search_trails).performClick();
        ExploreSearchActivity search = follow(ExploreSearchActivity.class);
        EditText input = search.findViewById(R.id.inputSearch);
        // Lets any requests from opening the search screen arrive before hits is cleared.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        server.hits.clear();
        // Submitting an empty query must send no gallery request.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0L, galleryAsked());

        // The query is upper case while the results are checked for lower-case "room", so matching
        // does not depend on case.
        input.setText("ROOM");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView results = rows(search.findViewById(R.id.trends_rv), TrailsRoutes.PAGE_SIZE);
        assertEquals(1L, scrollToEnd(results));
        // Eight results in all: a full first page plus a partial second one. That is why the next
        // scroll to the end asks for nothing.
        rows(results, 8);
        assertEquals(0L, scrollToEnd(results));
        for (ExploreImageGallery found : ((ColourTrailsExploreAdapter) results.getAdapter()).getList()) {
            assertTrue(found.getCaption().contains("room"));
        }
        // Exactly two pages were fetched for this search.
        assertEquals(2L, galleryAsked());

        input.setText("zebra");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A keyword with no match shows the not_found view.
        assertTrue(AppHost.waitFor(() -> search.findViewById(R.id.not_found).getVisibility() == View.VISIBLE));
    }

    @Test
    public void uploadChecksTheFormAndTheUploadedPictureShowsInTheGallery() throws Exception {
        // Signing in is what lets the form pre-fill the name and mobile fields checked below.
        AppHost.signIn("asha@example.com");
        trails().findViewById(R.id.upload_space).performClick();
        ColourTrailsUpload upload = follow(ColourTrailsUpload.class);
        assertEquals("Asha Rao", ((TextView) upload.findViewById(R.id.name_et)).getText().toString());
        assertEquals("9876543210", ((TextView) upload.findViewById(R.id.mobile_et)).getText().toString());
        View submit = upload.findViewById(R.id.submit);
        // With every field empty, submit stops at the details toast. With a description but no
        // picture, it stops at the select-image toast.
        submit.performClick();
        assertEquals(app.getString(R.string.register_toast_enter_details), ShadowToast.getTextOfLatestToast());
        ((TextView) upload.findViewById(R.id.desc_et)).setText("My sunny reading corner");
        submit.performClick();
        assertEquals(app.getString(R.string.ct_toast_select_img), ShadowToast.getTextOfLatestToast());

        File big = new File(app.getCacheDir(), "big.jpg");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 3 × 1024 × 1024 + 1 = 3,145,729 bytes, one byte over 3 MiB. setLength sizes the file
            // without writing any content.
            f.setLength(3 * 1024 * 1024 + 1);
        }
        pick(upload, big);
        // The oversized pick is rejected with the size toast and no picture is kept, so submit
        // still asks for an image.
        assertEquals(app.getString(R.string.ct_upload_toast_img_size), ShadowToast.getTextOfLatestToast());
        submit.performClick();
        assertEquals(app.getString(R.string.ct_toast_select_img), ShadowToast.getTextOfLatestToast());

        File photo = new File(app.getCacheDir(), "corner.jpg");
        // Known content, so the bytes can be compared after the upload comes back from the server.
        byte[] bytes = "a small photo of the corner".getBytes();
        Files.write(photo.toPath(), bytes);
        pick(upload, photo);
        // The picture name becoming visible shows that the pick was accepted.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.image_name).getVisibility());
        submit.performClick();
        assertTrue(AppHost.waitFor(() -> dialogSays(app.getString(R.string.ct_api_success))));
        // Two seconds of looper time lets the success dialog's delayed step run, after which the
        // upload screen is finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(upload.isFinishing());

        // A freshly opened screen lists the new upload first in the gallery, with its caption and
        // an image URL that serves the same bytes.
        RecyclerView grid = rows(trails().findViewById(R.id.explore_rv), 1);
        ExploreImageGallery first = ((ColourTrailsExploreAdapter) grid.getAdapter()).getModel(0);
        assertEquals("My sunny reading corner", first.getCaption());
        try (InputStream in = new URL(first.getImage()).openStream()) {
            assertEquals(new String(bytes), new String(in.readAllBytes()));
        }
    }

    /**
     * True only if a dialog that is still showing has an alertMessage view whose text equals
     * message exactly; dialogs shown earlier and since dismissed are skipped.
     */
    public static boolean dialogSays(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.alertMessage);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) return true;
        }
        return false;
    }

    /** The gallery app answers the pick with the chosen picture. */
    private static void pick(ColourTrailsUpload upload, File file) {
        // Clicking select must start an ACTION_PICK for a result. The result is then delivered as
        // RESULT_OK with the file's Uri, as a gallery app would return it.
        upload.findViewById(R.id.select_img).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
