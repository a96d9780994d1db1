/*
 * Drives the colour and texture palette screen under Robolectric, reached from the home screen's
 * palette card after the splash has synced Room from the test server. Every test enters through
 * palette(), which can sign a user in and keeps that user's id so later assertions can read the
 * user's server-side favourites. tab() switches the screen's TabLayout and returns whichever
 * fragment then fills the frame container. Assertions check both the view tree and the shared
 * AppDatabase, and Steps.settle advances the main looper while background writes and image loads
 * land. tearDown resets ContentRoutes after each test.
 */
package com.norneza.colourmyspace.Palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.norneza.colourmyspace.AppModules.ColourPicker.ActivityColorPickerHome;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerActivity;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerPresetActivity;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.ViewSearchProductsActivity;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.TutorialVideoActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.ColorPickerColorModel;
import com.norneza.colourmyspace.Models.ColorPickerProjectModel;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.AppHost;
import stubs.server.ContentRoutes;
import stubs.server.UserData;

import static com.norneza.colourmyspace.Palette.Steps.next;
import static com.norneza.colourmyspace.Palette.Steps.text;

/**
 * Native graphics let the drawer test draw the decor view into a real bitmap, which is what moves
 * the drawer's slide forward.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourPaletteTest {

    /**
     * Opened on the Robolectric application, so the test addresses the same Room tables the
     * screens read and write: it seeds rows before a screen opens and checks rows after a click.
     */
    private final AppDatabase db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    /**
     * Set only by palette(true); in signed-out tests it stays 0. project() and the UserData
     * lookups use it, so they only mean something after a sign-in.
     */
    private int user;

    @After
    public void tearDown() {
        // Without this reset, a route marked unavailable (as the empty-colours test does for the
        // shades file) would keep failing in the tests that follow.
        ContentRoutes.reset();
    }

    /** The palette from the home card, signed in (as LoginActivity leaves a user) or not. */
    private FragmentActivity palette(boolean signedIn) throws Exception {
        Activity home = Steps.home();
        // The sign-in comes after home has been reached through "Skip", so the palette opens with
        // a logged-in session. The returned id is kept for the favourite lookups.
        if (signedIn) user = AppHost.signIn("asha@example.com").getId();
        home.findViewById(R.id.colourPaletteLayout).performClick();
        // follow() yields the activity the card click started; the cast lets tab() reach the
        // support fragment manager.
        return (FragmentActivity) AppHost.follow();
    }

    private static Fragment tab(FragmentActivity palette, int position) {
        ((TabLayout) palette.findViewById(R.id.tabs)).getTabAt(position).select();
        // Selecting a tab only queues the fragment transaction; idling the looper commits it,
        // otherwise findFragmentById would still return the previous tab's fragment.
        ShadowLooper.idleMainLooper();
        return palette.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void coloursOfAPrimarySearchByCodeAndAProductOfTheShade() throws Exception {
        Activity palette = palette(false);
        RecyclerView grid = palette.findViewById(R.id.gridViewFragmentColor);
        // The synced content gives four shades for the primary colour selected when the screen
        // opens; the later filter test counts this same four back after clearing.
        assertEquals(4, grid.getAdapter().getItemCount());
        ((ViewGroup) palette.findViewById(R.id.hs)).getChildAt(1).findViewById(R.id.colorView).performClick();
        // The tap follows choosing the second primary in the horizontal strip, so grid position 2
        // now refers to that primary's shades, and the detail panel shows Steel Blue.
        Steps.tap(grid, 2);
        assertEquals("Steel Blue", text(palette, R.id.color_name));

        SearchView search = palette.findViewById(R.id.color_search_view);
        // Searching by shade code fills the search list; tapping its first hit loads that shade,
        // Forest Floor with code 3009, into the same detail views the grid uses.
        search.setQuery("3009", false);
        Steps.tap(palette.findViewById(R.id.rv_search_color_list), 0);
        assertEquals("Forest Floor", text(palette, R.id.color_name));
        assertEquals("3009", text(palette, R.id.shade_code));
        // A query that matches nothing shows the not-found view instead of the list.
        search.setQuery("no such shade", false);
        assertEquals(View.VISIBLE, palette.findViewById(R.id.not_found).getVisibility());

        // Signed out, the favourite button saves nothing and opens the login-permission dialog
        // instead.
        palette.findViewById(R.id.favourite).performClick();
        assertEquals(palette.getString(R.string.login_permission), text(ShadowAlertDialog.getLatestDialog(), R.id.alertMessage));

        // Forest Floor's products are ids 1 and 2.
        RecyclerView products = palette.findViewById(R.id.gridViewFragmentProducts);
        assertEquals(2, products.getAdapter().getItemCount());
        // The second product card opens a details activity; its visible texts include the product
        // name Matt Classic.
        products.getLayoutManager().findViewByPosition(1).findViewById(R.id.product_card).performClick();
        Activity details = AppHost.follow();
        assertTrue(AppHost.visibleTexts(details).contains("Matt Classic"));
    }

    @Test
    public void aShadeWithoutAHexCodeIsListedPlain() throws Exception {
        Activity home = Steps.home();
        // A shade row with an empty hex code but a valid primary colour, inserted after the sync
        // and before the palette opens, so the grid is built with it.
        Db_ColourModel blank = new Db_ColourModel();
        blank.setShadeId("99");
        blank.setShadeCode("1099");
        blank.setShadeName("Unmixed");
        blank.setShadeHexCode("");
        blank.setPrimaryColor("Red");
        blank.setPrimaryColorHexCode("#C62828");
        db.coloursDao().insertAll(blank);
        home.findViewById(R.id.colourPaletteLayout).performClick();
        RecyclerView grid = AppHost.follow().findViewById(R.id.gridViewFragmentColor);
        // Four synced shades plus the inserted one: the shade is listed rather than dropped for
        // its missing hex code.
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    @Test
    public void aShadeIsFavouritedOnTheServerAndInRoomThenUnfavouritedAndTriedNow() throws Exception {
        Activity palette = palette(true);
        // Grid position 1 is the shade with code 1002, Coral Mist, which the try-now intent below
        // carries.
        Steps.tap(palette.findViewById(R.id.gridViewFragmentColor), 1);
        palette.findViewById(R.id.favourite).performClick();
        // The same list object is checked again after unfavouriting, so the test relies on
        // UserData.of returning the list the server updates and not a snapshot.
        List<JsonObject> saved = UserData.of(UserData.favourites, user);
        // The Room write happens off the click, so the row is waited for rather than read at once.
        assertTrue(Steps.settle(() -> db.favouritesDao().findByShadeCode("1002") != null));
        assertEquals("1002", saved.get(0).get("shade").getAsString());

        // Once saved, the filled-heart view replaces the plain one; clicking it removes the
        // favourite from Room and from the server list.
        palette.findViewById(R.id.favourite_marked).performClick();
        assertTrue(Steps.settle(() -> db.favouritesDao().findByShadeCode("1002") == null));
        assertTrue(saved.isEmpty());

        palette.findViewById(R.id.try_now).performClick();
        // try_now starts ColorPickerPresetActivity and passes the whole shade model as the
        // serializable "color_model" extra.
        Intent tryNow = next();
        assertEquals(ColorPickerPresetActivity.class.getName(), tryNow.getComponent().getClassName());
        assertEquals("Coral Mist", ((Db_ColourModel) tryNow.getSerializableExtra("color_model")).getShadeName());
    }

    @Test
    public void aProductLimitsTheShadesToItsCodesAndAnEmptyIdClearsIt() throws Exception {
        FragmentActivity palette = palette(false);
        RecyclerView grid = palette.findViewById(R.id.gridViewFragmentColor);
        palette.findViewById(R.id.color_filter_view).performClick();
        // The filter button starts ViewSearchProductsActivity; Robolectric only records the
        // intent, so the test builds that activity itself and later passes its result back to the
        // palette by hand.
        Intent pick = next();
        ViewSearchProductsActivity products = Robolectric.buildActivity(ViewSearchProductsActivity.class, pick).setup().get();
        RecyclerView rows = products.findViewById(R.id.recyclerView);
        // The product list holds three products; the second row is the one chosen.
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.getLayoutManager().findViewByPosition(1).performClick();
        // The picker's result intent is handed to the palette as if the picker had returned, which
        // narrows the shade grid to the product's codes.
        shadowOf(palette).receiveResult(pick, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        // Matt Classic carries Ruby Glow and Brick Dust among the reds.
        assertEquals(2, grid.getAdapter().getItemCount());
        // With the grid narrowed to two shades, position 1 is Brick Dust.
        Steps.tap(grid, 1);
        assertEquals("Brick Dust", text(palette, R.id.color_name));

        palette.findViewById(R.id.color_filter_view).performClick();
        pick = next();
        products = Robolectric.buildActivity(ViewSearchProductsActivity.class, pick).setup().get();
        // Reopening the picker shows the product currently applied, so the palette passes its
        // selection back in the start intent.
        assertEquals("Matt Classic", text(products, R.id.selected_product_tv));
        products.findViewById(R.id.btn_clear).performClick();
        products.findViewById(R.id.back_tv).performClick();
        // After Clear and Back the result carries an empty product id, and the palette goes back
        // to the full set of four shades.
        shadowOf(palette).receiveResult(pick, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        assertEquals(4, ((RecyclerView) palette.findViewById(R.id.gridViewFragmentColor)).getAdapter().getItemCount());
    }

    @Test
    public void texturesHaveATabPerDesignAndAreFavouritedByTheirId() throws Exception {
        FragmentActivity palette = palette(true);
        // Tab 1 is the textures tab; its ViewPager gets one page per design once the designs load,
        // hence the wait for a count of 2.
        Fragment textures = tab(palette, 1);
        ViewPager pager = textures.getView().findViewById(R.id.container);
        assertTrue(Steps.settle(() -> pager.getAdapter().getCount() == 2));
        assertEquals("Stucco", pager.getAdapter().getPageTitle(1));
        // Fragments of a FragmentPagerAdapter are tagged "android:switcher:<pager id>:<position>",
        // which is how page 0's fragment and its views are found.
        View page = textures.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0").getView();
        GridView grid = page.findViewById(R.id.gridViewFragmentTexture);
        // The texture grid fills after its images load, so the wait advances the clock until both
        // cells exist.
        assertTrue(Steps.settle(() -> grid.getChildCount() == 2));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The detail views join a name and a code with four spaces, showing the texture's shades
        // in the colour-name and shade-code views.
        assertEquals("Ocean Deep    2005", text(page, R.id.color_name));
        assertEquals("Ruby Glow    1001", text(page, R.id.shade_code));

        List<String> hits = AppHost.server().hits;
        // Counting DELETE requests before the clicks gives a baseline, so the later check shows
        // whether any DELETE was sent in between.
        int deletes = Collections.frequency(hits, "DELETE /api/palette/favorite");
        page.findViewById(R.id.favourite).performClick();
        // Unfavourited before the saved row has landed: nothing to delete yet, nothing is sent.
        page.findViewById(R.id.favourite_marked).performClick();
        // The unfavourite click came before the save finished, so the filled heart stays shown and
        // no delete is attempted.
        assertEquals(View.VISIBLE, page.findViewById(R.id.favourite_marked).getVisibility());
        assertTrue(Steps.settle(() -> db.favouritesDao().findByTextureID("1") != null));
        assertEquals(deletes, Collections.frequency(hits, "DELETE /api/palette/favorite"));
        // A texture favourite is stored with type "1" and the texture's id, not a shade code.
        JsonObject saved = UserData.of(UserData.favourites, user).get(0);
        assertEquals("1", saved.get("type").getAsString());
        assertEquals("1", saved.get("texture").getAsString());

        // Saved again (the server answers with the same favourite), then unfavourited.
        page.findViewById(R.id.favourite).performClick();
        // The second save shows a dialog while the request runs; waiting for it to close makes
        // sure the favourite is stored before the unfavourite click.
        assertTrue(Steps.settle(() -> !ShadowAlertDialog.getLatestDialog().isShowing()));
        page.findViewById(R.id.favourite_marked).performClick();
        assertTrue(Steps.settle(() -> db.favouritesDao().findByTextureID("1") == null));
        assertTrue(UserData.of(UserData.favourites, user).isEmpty());
    }

    /**
     * Builds a palette project owned by the current user with one colour per shade code, all with
     * the same hex; no codes gives an empty colour list.
     */
    private ColorPickerProjectModel project(String id, String name, Integer... codes) {
        ColorPickerProjectModel project = new ColorPickerProjectModel();
        project.setId(id);
        project.setProjectName(name);
        project.setUserId(user);
        List<ColorPickerColorModel> colours = new ArrayList<>();
        for (Integer code : codes) {
            ColorPickerColorModel colour = new ColorPickerColorModel();
            colour.setShadeCode(code);
            colour.setHexCode("#B71C1C");
            colours.add(colour);
        }
        project.setColor(colours);
        return project;
    }

    @Test
    public void myPaletteListsPalettesAndFavouritesAndOpensPalettesWithoutKnownColours() throws Exception {
        FragmentActivity palette = palette(true);
        // As the login's sync leaves them: a palette with a code no longer in the colours table, one with none.
        db.paletteProjectsDao().insertAll(project("7", "Old hall", 9999, 1001), project("8", "Blank"));
        Favourites favourite = new Favourites();
        favourite.setId(5);
        favourite.setUserId(user);
        favourite.setType("0");
        favourite.setShadeCode("2005");
        db.favouritesDao().insertAll(favourite);
        // Tab 2 is My Palette; its saved-palettes list and favourites grid are read from the rows
        // inserted above.
        Fragment myPalette = tab(palette, 2);
        RecyclerView rows = palette.findViewById(R.id.recyclerView);
        assertTrue(Steps.settle(() -> rows.getChildCount() == 2));

        rows.getChildAt(0).findViewById(R.id.parent).performClick();
        Robolectric.buildActivity(ColorPickerPresetActivity.class, next()).setup();
        // The preset screen fills the static ColorPickerActivity.pallete_data: the known code 1001
        // gets its colour model, and the unknown code is kept with Integer.MIN_VALUE as its
        // colour.
        assertEquals("1001", ColorPickerActivity.pallete_data.get(0).getColorsModel().getShadeCode());
        assertEquals(Integer.MIN_VALUE, ColorPickerActivity.pallete_data.get(1).getColor());

        rows.getChildAt(1).findViewById(R.id.parent).performClick();
        // Only create() is run because the preset screen finishes right away when the palette has
        // no colours, showing the select-colour toast.
        Activity preset = Robolectric.buildActivity(ColorPickerPresetActivity.class, next()).create().get();
        assertTrue(preset.isFinishing());
        assertEquals(preset.getString(R.string.preview_visualizer_select_color), ShadowToast.getTextOfLatestToast());

        ((TabLayout) myPalette.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        GridView favourites = myPalette.getView().findViewById(R.id.gridView);
        // The favourites sub-tab shows the one favourite inserted into Room for this user.
        assertTrue(Steps.settle(() -> favourites.getAdapter().getCount() == 1));
    }

    @Test
    public void theFirstVisitPromptsTheTutorialAndTheDrawerAndBackLeadOn() throws Exception {
        Activity palette = palette(false);
        // On the first visit the palette screen opens a tutorial prompt; its OK button starts
        // TutorialVideoActivity.
        android.app.Dialog prompt = ShadowAlertDialog.getLatestDialog();
        assertEquals(palette.getString(R.string.tutorial_desc_palette), text(prompt, R.id.alertMessage));
        prompt.findViewById(R.id.okButton).performClick();
        assertEquals(TutorialVideoActivity.class.getName(), next().getComponent().getClassName());

        DrawerLayout drawer = palette.findViewById(R.id.drawer_layout);
        View decor = palette.getWindow().getDecorView();
        // The drawer slides as frames are drawn.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        palette.findViewById(R.id.nav_btn).performClick();
        assertTrue(Steps.settle(() -> {
            decor.draw(frame);
            return drawer.isDrawerOpen(GravityCompat.START);
        }));
        // A drawer item starts its module, here the colour picker home.
        palette.findViewById(R.id.color_picker).performClick();
        assertEquals(ActivityColorPickerHome.class.getName(), next().getComponent().getClassName());
        // The first back press closes the open drawer rather than leaving the screen; the second
        // one starts MainActivity.
        palette.onBackPressed();
        assertTrue(Steps.settle(() -> {
            decor.draw(frame);
            return !drawer.isDrawerOpen(GravityCompat.START);
        }));
        palette.onBackPressed();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anEmptyColoursTableOnTheFirstLoadLeavesTheColoursTabEmpty() throws Exception {
        // Failing the shades file during the splash sync leaves the colours table empty.
        ContentRoutes.unavailable.add("/api/v3/data/shades.json");
        Activity palette = palette(false);
        assertTrue(db.coloursDao().getAllColours().isEmpty());
        // With no shades, the shade section is hidden rather than shown empty.
        assertEquals(View.GONE, palette.findViewById(R.id.color_shades_layout).getVisibility());
        ((SearchView) palette.findViewById(R.id.color_search_view)).setQuery("ruby", false);
    }
}
