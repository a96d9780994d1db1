/*
 * Drives the home screen, MainActivity, and its navigation drawer in Robolectric. Card and drawer
 * clicks are judged by the class and extras of the next started activity. For logged-out users,
 * login-only items are judged by the login alert and the LoginActivity intent its OK button
 * starts. Further tests check that logout wipes the session, the user-owned tables and the saved
 * image files while keeping content tables, and check MainActivity's dialog helpers: alerts, the
 * tutorial info dialog, progress and the self-closing success prompt. clicked pairs each click
 * with the activity it started, returning null when it started none.
 */
package com.norneza.colourmyspace.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixsania.nerolaccustomer.ui.ImagesActivity;
import com.norneza.colourmyspace.AppModules.ColourPicker.ActivityColorPickerHome;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.ColorPaletteActivity;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserSelectionActivity;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.AppModules.Inspiration.InspirationActivity;
import com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity;
import com.norneza.colourmyspace.AppModules.PrivacyPolicy.PrivacyPolicyActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.ChooseLanguageActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.EditDetailsActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.LoginActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.MyCalculationsActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.MyPaletteActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.MyProjectsActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.Models.Calculation;
import com.norneza.colourmyspace.Models.DB_CitiesModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.User;
import com.norneza.colourmyspace.Models.VisualiserProject;
import com.norneza.colourmyspace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubs.server.AppHost;

/** Home (MainActivity with FragmentOurApps), the drawer every drawer screen shares, and the dialog helpers. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity home() {
        // setup() takes MainActivity through to resumed, which is when the home tutorial prompt
        // appears.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent clicked(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Null when the click started no activity, for example when it only showed an alert.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Draws frames for a second, as the device's screen does, so the drawer's slide runs to its end. */
    private static void frames(View view) {
        View root = view.getRootView();
        // The bitmap is sized to the root view, so the root must already be laid out; createBitmap
        // rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames × 16 ms is about 960 ms. Each draw lets the drawer advance its slide, which
        // idling alone does not do.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void homeCardsOpenTheirToolsAndTheTutorialPromptShowsOnce() {
        MainActivity main = home();
        // The first home start shows the tutorial prompt, and its cancel button closes it.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.tutorial_desc_home), text(prompt, R.id.alertMessage));
        prompt.findViewById(R.id.cancel).performClick();
        assertFalse(prompt.isShowing());

        // Each row holds the card's view id, the activity it must start, and an extra key the
        // intent must carry, or null when no extra is checked.
        Object[][] cards = {
                {R.id.calculatorLayout, PaintBudgetCalculatorActivity.class, null},
                {R.id.colourPaletteLayout, ColorPaletteActivity.class, null},
                {R.id.ArLayout, InspirationActivity.class, null},
                {R.id.colorPickerLayout, ActivityColorPickerHome.class, null},
                {R.id.colorVisualiserLayout, ColorVisualiserSelectionActivity.class, null},
                {R.id.colorTrailLayout, ShowFragmentsActivity.class, "is_colour_trails"},
                {R.id.user_profile, ShowFragmentsActivity.class, "is_profile"}};
        for (Object[] card : cards) {
            Intent intent = clicked(main, (Integer) card[0]);
            assertEquals(((Class<?>) card[1]).getName(), intent.getComponent().getClassName());
            if (card[2] != null) assertTrue(intent.hasExtra((String) card[2]));
        }

        // A second home start must show no new prompt, because the latest dialog is still the
        // first one, and must start no activity.
        home();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndTheMenuButtonTogglesIt() {
        // Signed in, so the login-only drawer items open their screens instead of the login alert.
        AppHost.signIn("asha@example.com");
        MainActivity main = home();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The menu button opens the drawer on one click and closes it on the next, each after the
        // slide has run.
        main.findViewById(R.id.nav_btn).performClick();
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.nav_btn).performClick();
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        Object[][] items = {
                {R.id.home_nav, MainActivity.class},
                {R.id.inspiration_nav, InspirationActivity.class},
                {R.id.nav_language, ChooseLanguageActivity.class},
                {R.id.settings_tv, EditDetailsActivity.class},
                {R.id.nav_calculations, MyCalculationsActivity.class},
                {R.id.nav_my_palatte, MyPaletteActivity.class},
                {R.id.nav_my_project, MyProjectsActivity.class},
                {R.id.preview_nav, ColorVisualiserSelectionActivity.class},
                {R.id.color_trail, ShowFragmentsActivity.class},
                {R.id.color_texture, ColorPaletteActivity.class},
                {R.id.budget_cal, PaintBudgetCalculatorActivity.class},
                {R.id.color_picker, ActivityColorPickerHome.class},
                {R.id.ar, ImagesActivity.class},
                {R.id.privacy_policy_text, PrivacyPolicyActivity.class}};
        // Kept outside the loop so the last item's intent, the privacy policy screen, can be built
        // below.
        Intent intent = null;
        for (Object[] item : items) {
            intent = clicked(main, (Integer) item[0]);
            assertEquals(((Class<?>) item[1]).getName(), intent.getComponent().getClassName());
            // isHome holds true only after the home item was clicked, and false after each other
            // item.
            assertEquals(item[1] == MainActivity.class, MainActivity.isHome.getValue());
        }
        // The privacy screen's content view is a WebView that loads a page from the app's assets.
        WebView page = (WebView) ((ViewGroup) Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());

        // The social button opens its page in a browser through ACTION_VIEW.
        Intent browser = clicked(main, R.id.facebook);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.facebook.com/SampleBrand", browser.getDataString());
    }

    @Test
    public void loggedOutLoginOnlyItemsShowTheLoginAlert() {
        MainActivity main = home();
        // When logged out, the logout item reads as login.
        assertEquals(app.getString(R.string.login), ((TextView) main.findViewById(R.id.logout)).getText().toString());
        // Each row holds a login-only item and the redirect_from value the login intent must carry
        // for it.
        Object[][] items = {
                {R.id.settings_tv, "Profile Setting"},
                {R.id.nav_calculations, "My Calculations"},
                {R.id.nav_my_palatte, "My Palette"},
                {R.id.nav_my_project, "My Projects"},
                {R.id.ar, "VR"},
                {R.id.profile_img, "Profile Setting"}};
        for (Object[] item : items) {
            // The click starts nothing directly. Instead it shows the login-permission alert,
            // whose OK button starts LoginActivity with redirect_from and take_back set to true.
            assertNull(clicked(main, (Integer) item[0]));
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.login_permission), text(alert, R.id.alertMessage));
            alert.findViewById(R.id.okButton).performClick();
            Intent login = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(item[1], login.getStringExtra("redirect_from"));
            assertTrue(login.getBooleanExtra("take_back", false));
        }
        // While logged out, the logout item goes straight to login with take_back set, without an
        // alert.
        Intent login = clicked(main, R.id.logout);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("take_back", false));
    }

    @Test
    public void logOutClearsSessionUserTablesAndImagesThenGoesToLogin() throws Exception {
        // Seeds rows owned by the signed-in user, a content row in cities, and image files in the
        // files directory, so the logout's wipe can be checked item by item.
        User user = AppHost.signIn("asha@example.com");
        AppDatabase db = AppDatabase.getAppDatabase(app);
        Favourites favourite = new Favourites();
        favourite.setId(1);
        favourite.setUserId(user.getId());
        favourite.setType("0");
        favourite.setShadeCode("N101");
        db.favouritesDao().insertAll(favourite);
        Calculation calculation = new Calculation();
        calculation.setProjectId(1);
        calculation.setUserId(String.valueOf(user.getId()));
        db.calculationsDao().insertAll(calculation);
        VisualiserProject project = new VisualiserProject();
        project.setProjectId("p1");
        project.setUserId(user.getId());
        db.visualiserProjectsDao().insertAll(project);
        DB_CitiesModel state = new DB_CitiesModel();
        state.setState("Goa");
        db.citiesDao().insertAll(state);
        String[] images = {"tempasd1.jpeg", "tempasd2.jpeg", "tempasd3.jpeg", "abcd.jpeg"};
        for (String name : images) {
            new FileOutputStream(new File(app.getFilesDir(), name)).close();
        }

        MainActivity main = home();
        // Logout asks for confirmation first; nothing starts until OK is pressed.
        assertNull(clicked(main, R.id.logout));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.logout_permission), text(confirm, R.id.alertMessage));
        confirm.findViewById(R.id.okButton).performClick();

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the signed-in screens from the back stack.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new Prefs_SessionManagement(app).isLoggedIn());
        assertNull(db.userDao().getUser(user.getId()));
        assertNull(db.favouritesDao().findByShadeCode("N101"));
        assertTrue(db.calculationsDao().getUserCalculations(user.getId()).isEmpty());
        assertTrue(db.visualiserProjectsDao().getUserProjects(user.getId()).isEmpty());
        for (String name : images) {
            assertFalse(name, new File(app.getFilesDir(), name).exists());
        }
        // The content tables stay, so the next start can carry on offline.
        assertEquals(1, db.citiesDao().getAllStates().size());
    }

    @Test
    public void dialogHelpersCallBackAndCloseAsTheJobsNeed() {
        MainActivity main = home();
        // Counters for the OK callback, the cancel callback and the tutorial video callback, in
        // that order.
        int[] calls = new int[3];
        AlertDialogInterface callback = new AlertDialogInterface() {
            @Override
            public void onOk() {
                calls[0]++;
            }

            @Override
            public void onCancel() {
                calls[1]++;
            }
        };
        // An empty title hides the title view, and false hides the cancel button; the OK button
        // shows the given text.
        main.showAlert("", "Saved", false, "Done", callback);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, alert.findViewById(R.id.alertTitle).getVisibility());
        assertEquals(View.GONE, alert.findViewById(R.id.cancel).getVisibility());
        assertEquals("Done", text(alert, R.id.okButton));
        alert.findViewById(R.id.okButton).performClick();
        main.showAlert("Title", "Message", true, "OK", callback);
        AlertDialog cancelable = ShadowAlertDialog.getLatestAlertDialog();
        cancelable.findViewById(R.id.cancel).performClick();
        // Both alerts close once their button is pressed, and each callback runs exactly once.
        assertFalse(alert.isShowing() || cancelable.isShowing());
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);

        main.showInfoWithTutorialOption("Tutorial", "Watch it?", () -> calls[2]++);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // The tutorial info dialog hides its OK button. Its video button runs the callback but
        // leaves the dialog open.
        assertEquals(View.GONE, info.findViewById(R.id.okButton).getVisibility());
        info.findViewById(R.id.viewVideo).performClick();
        assertEquals(1, calls[2]);
        assertTrue(info.isShowing());

        main.showProgress("Please wait", false);
        ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A second showProgress replaces the first dialog and dismisses it instead of stacking a
        // new one on top.
        main.showProgress("Saving", false);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertFalse(first.isShowing());
        main.dismissProgress();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main.apiSuccessPrompt("Saved");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", text(prompt, R.id.alertMessage));
        // The success prompt closes on its own within two seconds of looper time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(prompt.isShowing());
    }
}
