/*
 * Covers the drawer screens that list a signed-in user's saved work (paint calculations,
 * visualiser projects, palettes and favourites) plus the tutorial prompt and tutorial list.
 * loggedInAtHome syncs content, signs in and builds a fresh MainActivity before each test;
 * fromTheDrawer clicks a drawer item and follows the activity it starts. Data is seeded either on
 * the server through add() into UserData lists keyed by the user id, or straight into Room, and
 * each test waits until the screen, Room and the server list agree.
 */
package com.norneza.colourmyspace.UserProfile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayerView;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserActivity;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetSolutionActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.MyProjectsAdapter;
import com.norneza.colourmyspace.AppModules.UserProfile.TutorialVideoActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.*;
import com.norneza.colourmyspace.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.server.AppHost;
import stubs.server.UserData;

import static com.norneza.colourmyspace.UserProfile.Steps.*;
import static org.junit.Assert.*;

/** The drawer's My Calculations, My Projects and My Palette, and the tutorials (prompt and list). */
@RunWith(RobolectricTestRunner.class)
public class MyThingsTest {

    private final AppDatabase db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    /**
     * The signed-in user's id; server lists and Room rows are keyed to it.
     */
    private int id;
    private Activity home;

    @Before
    public void loggedInAtHome() throws Exception {
        AppHost.server();
        AppHost.launchSplash();
        AppHost.follow();
        id = AppHost.signIn("asha@example.com").getId();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Activity fromTheDrawer(int item) {
        home.findViewById(item).performClick();
        return AppHost.follow();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Seeds a saved calculation with fixed prices: plain walls 800 to 900, rooms 1000 to 1200.
     * Only the project id and product id vary.
     */
    private void calculation(int project, String product) {
        add(UserData.calculations, id, "{project_id:" + project + ",user_id:'" + id + "',project_name:'Hall',calculator_type:'1',"
                + "space_type:'Interior',rooms:'2',product_id:'" + product + "',price_initial:'800',price_final:'900',"
                + "rooms_price_initial:'1000',rooms_price_final:'1200'}");
    }

    @Test
    public void myCalculations_theServersListReplacesRoom_aRowOpensItReadOnly_deleteAfterConfirm() {
        // A Room row with project id 9 that the server does not have; a final count of 2 shows the
        // server's list replaced it instead of being merged.
        Calculation stale = new Calculation();
        stale.setProjectId(9);
        stale.setUserId(String.valueOf(id));
        db.calculationsDao().insertAll(stale);
        calculation(51, "101");
        calculation(52, "104");

        Activity list = fromTheDrawer(R.id.nav_calculations);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows("calculation") == 2));
        // The row's minimum cost is the rooms starting price, 1000.
        assertEquals("1000", text(row(rows, 0), R.id.min_cost));

        row(rows, 0).findViewById(R.id.container).performClick();
        Intent open = startedIntent();
        assertEquals(51, open.getIntExtra("projectID", 0));
        // Opening a saved calculation shows both price ranges and the rooms line, and hides Save
        // because it is read-only.
        View saved = Robolectric.buildActivity(PaintBudgetSolutionActivity.class, open).setup().get().getWindow().getDecorView();
        assertEquals("Rs. 1000 to Rs. 1200", text(saved, R.id.calculatedAmount));
        assertEquals("Rs. 800 to Rs. 900", text(saved, R.id.plainWallAmount));
        assertEquals(View.VISIBLE, saved.findViewById(R.id.rooms_tv).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.save).getVisibility());
        // Product 101 raises no discontinued notice, while product 104 in the second row does.
        assertFalse(dialogTexts().contains("discontinued"));

        row(rows, 1).findViewById(R.id.container).performClick();
        Robolectric.buildActivity(PaintBudgetSolutionActivity.class, startedIntent()).setup();
        assertTrue(dialogWith("discontinued").contains(list.getString(R.string.pbc_solution_product_discontinued_text)));

        // The row's cancel button deletes after the confirm dialog, from the list, from Room and
        // from the server.
        row(rows, 1).findViewById(R.id.cancel).performClick();
        confirm();
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows("calculation") == 1));
        assertEquals(1, UserData.of(UserData.calculations, id).size());
    }

    @Test
    public void myProjects_fromTheServer_aRowOpensTheVisualiserToUpdateIt_delete() {
        add(UserData.projects, id, "{project_id:'31',user_id:" + id + ",project_name:'Hall',image:'',mobile_preset:'preset_livingroom1',color:[]}");
        add(UserData.projects, id, "{project_id:'32',user_id:" + id + ",project_name:'Porch',image:'',mobile_preset:'preset_exterior1',color:[]}");
        RecyclerView rows = fromTheDrawer(R.id.nav_my_project).findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 2));

        row(rows, 0).findViewById(R.id.container).performClick();
        Intent open = startedIntent();
        assertEquals(ColorVisualiserActivity.class.getName(), open.getComponent().getClassName());
        // A project row opens the visualiser in update mode with the project id and its preset
        // image name.
        assertEquals("31", open.getStringExtra("projectID"));
        assertTrue(open.getBooleanExtra("is_update", false));
        assertEquals("preset_livingroom1", open.getStringExtra("image_name"));

        row(rows, 1).findViewById(R.id.cancel).performClick();
        confirm();
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows("projects") == 1));
        assertEquals(1, UserData.of(UserData.projects, id).size());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRecycledProjectRow_dropsThePreviousRowsBrightness() {
        // A photo project with a light intensity gets a colour filter; the preset project has
        // none, so rebinding the same holder must clear the previous filter.
        VisualiserProject photo = new VisualiserProject();
        photo.setLightIntensity(0.5);
        VisualiserProject preset = new VisualiserProject();
        preset.setMobilePreset("preset_bedroom1");
        // The adapter is built directly with a no-op click listener so one holder can be bound
        // twice, as a recycled row is.
        RecyclerView.Adapter adapter = new MyProjectsAdapter(Arrays.asList(photo, preset), v -> { }, home);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
        ImageView image = holder.itemView.findViewById(R.id.image);
        adapter.onBindViewHolder(holder, 0);
        assertNotNull(image.getColorFilter());
        adapter.onBindViewHolder(holder, 1);
        assertNull(image.getColorFilter());
    }

    @Test
    public void myPalette_savedPalettesFromTheServer_delete_andFavourites() {
        // One palette is seeded on the server and one shade favourite in Room, so both sub-tabs
        // have content.
        add(UserData.palettes, id, "{project_id:'41',user_id:" + id + ",project_name:'Warm',color:[]}");
        Favourites favourite = new Favourites();
        favourite.setId(7);
        favourite.setUserId(id);
        favourite.setType("0");
        favourite.setShadeCode("1001");
        db.favouritesDao().insertAll(favourite);

        Activity palette = fromTheDrawer(R.id.nav_my_palatte);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(palette).contains("Warm")));
        row(palette.findViewById(R.id.recyclerView), 0).findViewById(R.id.delete).performClick();
        confirm();
        // Deleting removes the palette on the server and from Room's palette_projects.
        assertTrue(AppHost.waitFor(() -> UserData.of(UserData.palettes, id).isEmpty() && rows("palette_projects") == 0));

        ((TabLayout) palette.findViewById(R.id.tabs)).getTabAt(1).select();
        // The favourites grid and its adapter exist only once the tab's content is created, so
        // they are looked up and null-checked inside the wait.
        assertTrue(AppHost.waitFor(() -> {
            GridView favourites = palette.findViewById(R.id.gridView);
            return favourites != null && favourites.getAdapter() != null && favourites.getAdapter().getCount() == 1;
        }));

        // Back goes home and closes the palette, so back from home does not come here again.
        palette.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(palette.isFinishing());
    }

    @Test
    public void homesTutorialPrompt_playsItsVideo_once() {
        // Home's first visit shows the tutorial prompt; confirming it plays that section's video,
        // with the id tut00en.
        assertTrue(dialogTexts().contains(home.getString(R.string.tutorial_desc_home)));
        confirm();
        assertEquals("tut00en", played());

        ShadowDialog.getLatestDialog().dismiss();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second MainActivity shows no prompt, so the home tutorial is offered once.
        assertEquals("", dialogTexts());
    }

    @Test
    public void tutorialsInTheDrawer_listTheSections_andPlayTheChosenOne() {
        RecyclerView sections = fromTheDrawer(R.id.nav_tutorial).findViewById(R.id.tutorial_rv);
        // Row 1 of the tutorial list is the palette section; tapping it plays tut01en.
        assertEquals("Colour and Texture Palette", text(row(sections, 1), R.id.tutorial_name));
        tap(sections, 1);
        assertEquals("tut01en", played());
    }

    /** Follows TutorialVideoActivity to the player it hands the video to; the id the player loaded. */
    private static String played() {
        assertTrue(AppHost.follow() instanceof TutorialVideoActivity);
        // The second follow moves on from the tutorial screen to the activity holding the YouTube
        // player, whose loaded video id is returned.
        YouTubePlayerView view = AppHost.follow().findViewById(R.id.youtube_view);
        return view.getPlayer().getVideoId();
    }
}
