/*
 * Exercises InspirationActivity's five tabs against stub server data: the trends pager and trend
 * detail, the video and full-screen players, testimonials per app language, article details and
 * the wall art quiz. hub opens the activity on a tab, and fragment, list and rows wait for
 * asynchronously loaded fragments and lists before a test reads or taps them. Tests that need
 * shade names call start() first so the splash syncs the shades into Room; the first test leaves
 * it out to see unknown shade codes. started reads the next launched intent and checks its class,
 * so successive calls consume launches in order.
 */
package com.norneza.colourmyspace.Inspiration;

import static com.norneza.colourmyspace.ColourTrails.ColourTrailsTest.dialogSays;
import static com.norneza.colourmyspace.ColourTrails.ColourTrailsTest.rows;
import static com.norneza.colourmyspace.ColourTrails.ColourTrailsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.StandInYouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerPresetActivity;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.AppModules.Inspiration.*;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.AppHost;
import stubs.server.StubServer;

/** Inspiration from the Home card's intent: trends, videos, articles, wall art and testimonials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InspirationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        // Clears the shared request log so the testimonial request count is per test.
        server.hits.clear();
    }

    /**
     * Builds the hub from a plain intent, runs it to resumed, then selects the tab at the given
     * index, 0 for Trends up to 4 for Testimonials in the order the first test checks.
     */
    private InspirationActivity hub(int tab) {
        InspirationActivity hub = Robolectric.buildActivity(InspirationActivity.class, new Intent(app, InspirationActivity.class)).setup().get();
        ((TabLayout) hub.findViewById(R.id.tabs)).getTabAt(tab).select();
        return hub;
    }

    /** The app's start: the splash screen syncs the shades into Room. */
    private static void start() {
        AppHost.launchSplash();
        AppHost.follow();
    }

    /**
     * Polls until fm holds a fragment of cls with a created view and, when arg is given, a TYPE
     * argument equal to it; a null arg accepts any instance, and peek copies each match into found
     * so found[0] ends as the last match, while assertTrue fails the test if waitFor gives up
     * first.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls, String arg) {
        Object[] found = new Object[1];
        assertTrue(AppHost.waitFor(() -> fm.getFragments().stream().filter(f -> cls.isInstance(f) && f.getView() != null
                && (arg == null || arg.equals(f.getArguments().getString("TYPE")))).peek(f -> found[0] = f).count() > 0));
        return (T) found[0];
    }

    /**
     * Takes the first shown fragment of cls and hands its RecyclerView with the given id, along
     * with the expected row count n, to ColourTrailsTest.rows.
     */
    private static RecyclerView list(FragmentManager fm, Class<? extends Fragment> cls, int id, int n) {
        return rows(fragment(fm, cls, null).getView().findViewById(id), n);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads tab titles in order, so comparing lists checks both the names and their positions.
     */
    private static List<String> tabs(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls check consecutive
     * launches.
     */
    private Intent started(Class<?> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void hubShowsTrendsByTypeWithoutAPreviewsPromptAndSkipsUnknownShades() {
        // No start() here, so Room holds no shades.
        InspirationActivity hub = hub(0);
        assertEquals(Arrays.asList("Trends", "Videos", "Articles", "Wall Art Ideas", "Testimonials"), tabs(hub.findViewById(R.id.tabs)));
        // Opening the hub shows no dialog and leaves the previews prompt flag unset.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(new Prefs_SessionManagement(app).isTutorialPreviewPrompted());
        hub.findViewById(R.id.color_trail).performClick();
        assertTrue(started(ShowFragmentsActivity.class).hasExtra("is_colour_trails"));

        FragmentTrends trends = fragment(hub.getSupportFragmentManager(), FragmentTrends.class, null);
        TabLayout types = trends.getView().findViewById(R.id.tabs);
        // Trend types load asynchronously; four tabs means "All" plus three types.
        assertTrue(AppHost.waitFor(() -> types.getTabCount() == 4));
        assertEquals(Arrays.asList("All", "Living Room", "Bedroom", "Exterior"), tabs(types));
        // Index 2 is Bedroom, the TYPE argument the page is looked up by next.
        types.getTabAt(2).select();
        RecyclerView bedroom = rows(fragment(trends.getChildFragmentManager(), FragmentTrendType.class, "Bedroom").getView().findViewById(R.id.trends_rv), 1);
        assertEquals(1, bedroom.getAdapter().getItemCount());
        // No shades synced yet: the trend's codes are unknown on this install.
        tap(bedroom, 0);
        View detail = fragment(hub.getSupportFragmentManager(), FragmentTrendsDetail.class, null).getView();
        assertEquals("Quiet Blues", text(detail, R.id.title));
        // None of this trend's shade codes are found, and the first shade card is GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.firstView).getVisibility());
    }

    @Test
    public void trendDetailShowsItsShadesAndSavesFavouritesTriesThemFindsAPainterAndShares() {
        // The splash sync stores the shade names that the detail's cards show.
        start();
        InspirationActivity hub = hub(0);
        FragmentTrends trends = fragment(hub.getSupportFragmentManager(), FragmentTrends.class, null);
        // The stored trend types replace the pager's pages, the first "All" page too: take it once they are in.
        assertTrue(AppHost.waitFor(() -> ((TabLayout) trends.getView().findViewById(R.id.tabs)).getTabCount() == 4));
        // The All page lists four trends; the first one is opened.
        tap(rows(fragment(trends.getChildFragmentManager(), FragmentTrendType.class, "All").getView().findViewById(R.id.trends_rv), 4), 0);
        View detail = fragment(hub.getSupportFragmentManager(), FragmentTrendsDetail.class, null).getView();
        assertEquals("Warm Welcome", text(detail, R.id.title));
        ViewGroup first = detail.findViewById(R.id.firstView), third = detail.findViewById(R.id.thirdView);
        assertEquals("Ruby Glow", text(first, R.id.shadeName));
        assertEquals("Brick Dust", text(detail.findViewById(R.id.secondView), R.id.shadeName));
        assertEquals("Butter Cream", text(third, R.id.shadeName));
        // The first child of each shade card marks the selected shade: the third starts selected,
        // and clicking the first moves the mark to it.
        assertEquals(View.VISIBLE, third.getChildAt(0).getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, first.getChildAt(0).getVisibility());
        assertEquals(View.GONE, third.getChildAt(0).getVisibility());

        // Logged out, favouriting shows the login-permission dialog instead of saving.
        first.findViewById(R.id.favourite).performClick();
        assertTrue(dialogSays(app.getString(R.string.login_permission)));
        AppHost.signIn("asha@example.com");
        first.findViewById(R.id.favourite).performClick();
        AppDatabase db = AppDatabase.getAppDatabase(app);
        // Saving runs asynchronously, so the test polls Room for the shade code, and again for its
        // removal after the marked icon is tapped.
        assertTrue(AppHost.waitFor(() -> db.favouritesDao().findByShadeCode("1001") != null));
        first.findViewById(R.id.favourite_marked).performClick();
        assertTrue(AppHost.waitFor(() -> db.favouritesDao().findByShadeCode("1001") == null));

        detail.findViewById(R.id.try_now).performClick();
        Intent tryNow = started(ColorPickerPresetActivity.class);
        // Try now passes all three of the trend's shades to the colour picker, tagged with its
        // source.
        assertEquals(3, ((List<?>) tryNow.getSerializableExtra("color_model_list")).size());
        assertEquals("Inspiration", tryNow.getStringExtra("source"));
        detail.findViewById(R.id.find_painter).performClick();
        // The painter finder receives the back label for returning to trends.
        assertEquals(app.getString(R.string.trends_back_from_painters), started(ShowFragmentsActivity.class).getStringExtra("goToPainter"));
        detail.findViewById(R.id.share).performClick();
        // Sharing starts a chooser whose wrapped EXTRA_INTENT carries the trend's link in its
        // text.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.paints.example/trends/warm-welcome"));
    }

    @Test
    public void aVideoPlaysAndGoesFullScreenAtItsPositionAndClosesAtTheEnd() {
        InspirationActivity hub = hub(1);
        // Tab 1 lists three videos; tapping the first starts the player screen, which is then
        // built from that same intent.
        tap(list(hub.getSupportFragmentManager(), FragmentVideos.class, R.id.rv, 3), 0);
        YoutubeVidoeActivity video = Robolectric.buildActivity(YoutubeVidoeActivity.class, started(YoutubeVidoeActivity.class)).setup().get();
        StandInYouTubePlayer player = ((YouTubePlayerView) video.findViewById(R.id.youtube_view)).getPlayer();
        assertEquals("vid0001", player.getVideoId());
        // Seeking to 42000 ms sets the position that the zoom button hands over.
        player.seekToMillis(42000);
        video.findViewById(R.id.zoom).performClick();
        // Zoom finishes the small player and starts full screen with current_time 42000.
        assertTrue(video.isFinishing());
        Intent zoom = started(YoutubeVidoeFullScreenActivity.class);
        assertEquals(42000, zoom.getIntExtra("current_time", 0));
        YoutubeVidoeFullScreenActivity full = Robolectric.buildActivity(YoutubeVidoeFullScreenActivity.class, zoom).setup().get();
        // The full-screen player loads after the main looper idles, then resumes at the
        // handed-over 42000 ms.
        ShadowLooper.idleMainLooper();
        StandInYouTubePlayer fullPlayer = ((YouTubePlayerView) full.findViewById(R.id.youtube_view)).getPlayer();
        assertEquals("vid0001", fullPlayer.getVideoId());
        assertEquals(42000, fullPlayer.getCurrentTimeMillis());
        // Reaching the end of the video closes the full-screen screen.
        fullPlayer.endVideo();
        assertTrue(full.isFinishing());
    }

    @Test
    public void testimonialsShowNoDataForALanguageWithoutThemAndRefreshInAnother() {
        // With the app language set to "ta" the server returns no testimonials.
        LocaleHelper.setLocale(app, "ta");
        InspirationActivity hub = hub(4);
        FragmentTestimonials testimonials = fragment(hub.getSupportFragmentManager(), FragmentTestimonials.class, null);
        View noData = testimonials.getView().findViewById(R.id.no_data);
        // The request, the no-data view and the end of the refresh spinner finish asynchronously,
        // so all three are awaited together.
        assertTrue(AppHost.waitFor(() -> server.hits.contains("GET /masterpainter/api/v3/testimonial") && noData.getVisibility() == View.VISIBLE
                && !((SwipeRefreshLayout) testimonials.getView().findViewById(R.id.swipe_refresh)).isRefreshing()));
        // Idling a further 300 ms and still finding one request shows the empty answer is not
        // retried.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, server.hits.stream().filter("GET /masterpainter/api/v3/testimonial"::equals).count());

        LocaleHelper.setLocale(app, "en");
        // Refreshing after switching to English loads two testimonials and hides the no-data view
        // again.
        testimonials.onRefresh();
        tap(rows(testimonials.getView().findViewById(R.id.rv), 2), 1);
        assertEquals(View.GONE, noData.getVisibility());
        // Tapping the second testimonial starts the player with that testimonial's video id.
        assertEquals("tes0002", started(YoutubeVidoeActivity.class).getStringExtra("youtube_id"));
    }

    @Test
    public void anArticleOpensWithItsSectionsAndASectionWithoutAPictureHidesOnlyItsOwn() {
        InspirationActivity hub = hub(2);
        // The Articles tab lists two articles; the first opens its details fragment.
        tap(list(hub.getSupportFragmentManager(), FragmentArticles.class, R.id.rv_articles, 2), 0);
        View detail = fragment(hub.getSupportFragmentManager(), FragmentArticlesDetails.class, null).getView();
        assertEquals("Small Rooms, Big Colour", text(detail, R.id.article_title_tv));
        RecyclerView sections = rows(detail.findViewById(R.id.rv_sections), 3);
        // The section at position 1 has no picture, so its image view is GONE.
        RecyclerView.ViewHolder noPicture = sections.findViewHolderForAdapterPosition(1);
        assertEquals("One dark wall", text(noPicture.itemView, R.id.section_title));
        assertEquals(View.GONE, noPicture.itemView.findViewById(R.id.section_article_main_img).getVisibility());
        // Rebinding the same holder to position 0, which has a picture, makes the image VISIBLE
        // again, so a recycled row does not keep the hidden state.
        sections.getAdapter().bindViewHolder(noPicture, 0);
        assertEquals(View.VISIBLE, noPicture.itemView.findViewById(R.id.section_article_main_img).getVisibility());

        detail.findViewById(R.id.share_article).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.paints.example/blog/small-rooms"));
        // Back removes the details fragment tagged "ArticlesDetails" once the looper runs the
        // pending transaction.
        detail.findViewById(R.id.back_articles).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(hub.getSupportFragmentManager().findFragmentByTag("ArticlesDetails") == null);
    }

    @Test
    public void wallArtQuizLeadsToAnIdeaWithItsShadesFavouriteTryNowAndPainter() {
        // Shades are synced and the user is signed in, so favouriting saves without a login
        // prompt.
        start();
        AppHost.signIn("asha@example.com");
        InspirationActivity hub = hub(3);
        FragmentManager fm = hub.getSupportFragmentManager();
        FragmentDiy diy = fragment(fm, FragmentDiy.class, null);
        // Two DIY ideas are listed before the quiz starts.
        assertEquals(2, list(fm, FragmentDiy.class, R.id.rv, 2).getAdapter().getItemCount());
        diy.getView().findViewById(R.id.start_btn).performClick();
        RecyclerView areas = list(fm, FragmentWallArtIdeasQuestion1.class, R.id.rv_items, 2);
        assertEquals("Which space do you want to decorate?", text(fragment(fm, FragmentWallArtIdeasQuestion1.class, null).getView(), R.id.qts_text));
        // Picking the first space leads to the second question, whose wording names that space.
        tap(areas, 0);
        RecyclerView styles = list(fm, FragmentWallArtIdeasQuestion2.class, R.id.rv_items, 2);
        assertEquals("Pick a style for your living room", text(fragment(fm, FragmentWallArtIdeasQuestion2.class, null).getView(), R.id.qts_text));
        // Picking the first style opens the matching idea's details.
        tap(styles, 0);

        View idea = fragment(fm, WallArtIdeasDetails.class, null).getView();
        assertEquals("Geometric Stripes", text(idea, R.id.title));
        ViewGroup third = idea.findViewById(R.id.thirdView);
        assertEquals("Butter Cream", text(third, R.id.shadeName));
        third.findViewById(R.id.favourite).performClick();
        // The third shade's favourite is saved under its code, awaited because the insert is
        // asynchronous.
        assertTrue(AppHost.waitFor(() -> AppDatabase.getAppDatabase(app).favouritesDao().findByShadeCode("4014") != null));
        idea.findViewById(R.id.try_now).performClick();
        // Try now passes all three of the idea's shades to the colour picker.
        assertEquals(3, ((List<?>) started(ColorPickerPresetActivity.class).getSerializableExtra("color_model_list")).size());
        idea.findViewById(R.id.find_painter).performClick();
        assertNotNull(started(ShowFragmentsActivity.class).getStringExtra("goToPainter"));
    }
}
