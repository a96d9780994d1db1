/*
 * Drives the paint budget calculator under Robolectric. Each test builds
 * PaintBudgetCalculatorActivity, answers its question steps with the tap and type helpers, and
 * follows each started activity through AppHost. It then checks the estimate screen's texts, the
 * intents it starts, its dialogs and its toasts. setUp seeds the products table from the stub
 * server's products.json, so the last step always has products to list. The questions field is
 * state shared by the helpers: start() sets it, and tap, type, steps and chooseFirstProduct read
 * it, so start() must run before any of them.
 */
package com.norneza.colourmyspace.Calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.layer_net.stepindicator.StepIndicator;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.LoginActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.MyCalculationsActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.Models.User;
import com.norneza.colourmyspace.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.AppHost;
import stubs.server.StubServer;
import stubs.server.UserData;

@RunWith(RobolectricTestRunner.class)
public class PaintBudgetCalculatorTest {

    /**
     * The questions screen reached from the calculator; start() overwrites it, so a second start()
     * in one test points every helper at the new screen.
     */
    private Activity questions;

    @Before
    public void setUp() throws Exception {
        // Runs before the database is seeded, so each test begins against the same stub host that
        // later AppHost calls use.
        AppHost.server();
        // The products the splash screen syncs from the content server.
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).productsDao()
                .insertAll(new Gson().fromJson(StubServer.data("products.json"), DB_ProductsModel[].class));
    }

    /**
     * Idling the main looper after the click lets work the click posted to the main thread run
     * before the next lookup or assertion reads the screen.
     */
    private void tap(int id) {
        questions.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text only; the value is read when a later tap, usually nextButton, moves the step
     * on.
     */
    private void type(int id, String text) {
        ((EditText) questions.findViewById(id)).setText(text);
    }

    /**
     * Expected toasts and titles come from the app's string resources rather than literals, so the
     * checks follow the resource text.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The indicator's step count shows how long the chosen path is, and its position shows which
     * step is current.
     */
    private StepIndicator steps() {
        return questions.findViewById(R.id.progress_steps);
    }

    /** Opens the calculator and starts the basic or advanced questions. */
    private Activity start(int button) {
        // setup() runs the full lifecycle, so the start buttons are laid out and can be clicked.
        Activity calculator = Robolectric.buildActivity(PaintBudgetCalculatorActivity.class).setup().get();
        calculator.findViewById(button).performClick();
        // The click starts the questions activity; the activity AppHost.follow() returns becomes
        // the screen the helpers act on, while the calculator itself goes back to the caller.
        questions = AppHost.follow();
        ShadowLooper.idleMainLooper();
        return calculator;
    }

    /** Taps the first product of the last step, and returns the solution screen. */
    private Activity chooseFirstProduct() {
        // Child 0 is the first bound row; with the seeded products it is Silk Emulsion on the
        // interior path and Weather Shield on the exterior one, as the tests assert.
        RecyclerView products = questions.findViewById(R.id.recyclerView);
        products.getChildAt(0).performClick();
        return AppHost.follow();
    }

    /** Basic interior, fresh, 2 rooms, 100 sq ft, plain, Silk Emulsion (coverage 140-160, Rs. 420). */
    private Activity basicInteriorSolution() {
        start(R.id.basicCalculateButton);
        tap(R.id.card_interior);
        tap(R.id.card_left);
        // Answers the rooms question with 2, which the solution shows as "Rooms: 2".
        tap(R.id.option2_tv);
        type(R.id.carpetArea_et, "100");
        tap(R.id.nextButton);
        // On the finish step, card_left picks plain, so no texture surcharge is added.
        tap(R.id.card_left);
        return chooseFirstProduct();
    }

    @Test
    public void basicInteriorEstimateFollowsTheScreensFormulas() {
        Activity solution = basicInteriorSolution();
        // area 100 x 3.5 = 350: 350/160 to 350/140 = 2.5 litres at Rs. 420; putty 350/30 to 350/15 kg at Rs. 56
        List<String> texts = AppHost.visibleTexts(solution);
        // Traced: 350/160 = 2.1875 L and 350/140 = 2.5 L, at Rs. 420 that is 918.75 to 1050, shown
        // as 918, so amounts are cut, not rounded; putty 350/30 x 56 = 653.3 and 350/15 x 56 =
        // 1306.7, with 350/15 = 23.33 kg shown as the quantity.
        assertTrue(texts.toString(), texts.containsAll(List.of("Silk Emulsion", "Rooms: 2", "2.5 Ltr",
                "Rs. 918 to Rs. 1050", "23.33 Kg", "Rs. 653 to Rs. 1306")));
        // A fresh, plain interior adds no surcharge, so the plain wall and base coat amounts equal
        // the paint total.
        assertEquals("Rs. 918 to Rs. 1050", ((TextView) solution.findViewById(R.id.plainWallAmount)).getText().toString());
        assertEquals("Rs. 918 to Rs. 1050", ((TextView) solution.findViewById(R.id.basecoatAmount_tv)).getText().toString());
        // the last of 6 steps; Edit goes back to the product step
        assertEquals(6, steps().getStepsCount());
        assertEquals(5, steps().getCurrentStepPosition());
        // Edit finishes the solution screen and leaves the questions screen on its product step,
        // which the info check below uses.
        solution.findViewById(R.id.back_tv).performClick();
        assertTrue(solution.isFinishing());
        // a product's info opens its page
        ((RecyclerView) questions.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.infoBtn).performClick();
        // getNextStartedActivity removes the latest started intent, so it is read straight after
        // the info click.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Silk Emulsion", ((DB_ProductsModel) page.getSerializableExtra("productObj")).getName());
    }

    @Test
    public void basicExteriorRepaintTexturedAddsSurchargesAndExteriorPutty() {
        start(R.id.basicCalculateButton);
        tap(R.id.card_exterior);
        tap(R.id.card_right);
        type(R.id.carpetArea_et, "200");
        tap(R.id.nextButton);
        tap(R.id.card_right);
        // The exterior path skips the rooms step, so it has 5 steps and the product step is at
        // position 4; rooms_tv is hidden on the solution for the same path.
        assertEquals(5, steps().getStepsCount());
        assertEquals(4, steps().getCurrentStepPosition());
        Activity solution = chooseFirstProduct();
        // Weather Shield (90-110, Rs. 480) on 200 x 1.5 = 300: paint 1309-1600, +20% repaint, +15% texture;
        // putty 300/150 x 198 + 300/25 x 147 to 300/130 x 198 + 300/20 x 147
        assertEquals("Weather Shield", ((TextView) solution.findViewById(R.id.product_name)).getText().toString());
        assertEquals("3.33 Ltr", ((TextView) solution.findViewById(R.id.quantityRequired)).getText().toString());
        // Traced: base 300/110 x 480 = 1309.1 and 300/90 x 480 = 1600; the repaint and texture
        // surcharges both apply to the base, so 1309.1 x 1.35 = 1767.3 and 1600 x 1.35 = 2160.
        assertEquals("Rs. 1767 to Rs. 2160", ((TextView) solution.findViewById(R.id.calculatedAmount)).getText().toString());
        assertEquals("Rs. 1570 to Rs. 1920", ((TextView) solution.findViewById(R.id.plainWallAmount)).getText().toString());
        assertEquals("Rs. 1309 to Rs. 1600", ((TextView) solution.findViewById(R.id.basecoatAmount_tv)).getText().toString());
        // The quantity is the upper bound: 300/130 + 300/20 = 2.31 + 15 = 17.31 kg; the amount
        // runs from 2 x 198 + 12 x 147 = 2160 to 456.9 + 2205 = 2661.9, cut to 2661.
        assertEquals("17.31 Kg", ((TextView) solution.findViewById(R.id.puttyQty_tv)).getText().toString());
        assertEquals("Rs. 2160 to Rs. 2661", ((TextView) solution.findViewById(R.id.puttyAmount_tv)).getText().toString());
        assertFalse(solution.findViewById(R.id.rooms_tv).isShown());
    }

    @Test
    public void advancedEstimateNeedsLoginThenPricesEachSurface() {
        Activity calculator = Robolectric.buildActivity(PaintBudgetCalculatorActivity.class).setup().get();
        calculator.findViewById(R.id.advanceCalculateButton).performClick();
        // Without a signed-in user the advanced button shows a dialog, and its OK starts
        // LoginActivity with redirect_from naming the advanced calculator.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Advance Calculator", login.getStringExtra("redirect_from"));

        // After signing in, the same button goes straight to the questions, so start() can follow
        // it.
        AppHost.signIn("asha@example.com");
        start(R.id.advanceCalculateButton);
        tap(R.id.card_right);
        type(R.id.height_et, "10");
        type(R.id.width_et, "12");
        type(R.id.length_et, "15");
        // Adds the 12 x 15 = 180 sq ft ceiling to the total.
        tap(R.id.includeCeiling);
        tap(R.id.nextButton);
        tap(R.id.wall1Textured);
        // Drops wall 4 (10 x 12) from the area.
        tap(R.id.wall4None);
        tap(R.id.nextButton);
        tap(R.id.option2_tv);
        type(R.id.doorArea_et, "20");
        tap(R.id.nextButton);
        tap(R.id.option3_tv);
        type(R.id.windowArea_et, "12");
        tap(R.id.doorsCheckbox);
        tap(R.id.windowsCheckbox);
        tap(R.id.nextButton);
        Activity solution = chooseFirstProduct();
        // walls 150 (textured) + 120 + 150, wall 4 left out, doors 2 x 20, windows 3 x 12, ceiling 180 = 676 sq ft,
        // repainted: base 2.625 to 3 per sq ft, +20%; texture +15% of wall 1's base
        List<String> texts = AppHost.visibleTexts(solution);
        // Traced: 676 x 2.625 = 1774.5 and 676 x 3 = 2028 is the base; x 1.2 gives 2129.4 to
        // 2433.6; wall 1's texture adds 150 x 2.625 x 0.15 = 59.1 and 150 x 3 x 0.15 = 67.5,
        // giving 2188 to 2501; putty 676/15 = 45.07 kg, 676/30 x 56 = 1261.9 to 676/15 x 56 =
        // 2523.7.
        assertTrue(texts.toString(), texts.containsAll(List.of("4.83 Ltr", "Rs. 2188 to Rs. 2501", "Rs. 2129 to Rs. 2433",
                "Rs. 1774 to Rs. 2028", "45.07 Kg", "Rs. 1261 to Rs. 2523")));
    }

    @Test
    public void areaFieldsRejectEmptyLoneDotAndZero() {
        AppHost.signIn("asha@example.com");
        start(R.id.basicCalculateButton);
        tap(R.id.card_interior);
        tap(R.id.card_left);
        tap(R.id.option1_tv);
        // Each bad value gets its own toast: empty asks for the carpet area, a lone dot gets the
        // generic valid-details toast, and zero gets the not-zero toast.
        for (String area : new String[]{"", ".", "0"}) {
            type(R.id.carpetArea_et, area);
            tap(R.id.nextButton);
            assertEquals(text(area.isEmpty() ? R.string.pbc_q4_toast_carpet_area
                    : area.equals(".") ? R.string.register_toast_enter__valid_details : R.string.pbc_q4_toast_area_not_zero),
                    ShadowToast.getTextOfLatestToast());
        }
        // The field is still shown after all three tries, so none of them moved the step on.
        assertTrue(questions.findViewById(R.id.carpetArea_et).isShown());

        // start() rebinds questions to a fresh advanced screen; the user is still signed in, so no
        // login dialog comes up.
        start(R.id.advanceCalculateButton);
        tap(R.id.card_left);
        type(R.id.height_et, "9");
        type(R.id.width_et, "10");
        type(R.id.length_et, "10");
        tap(R.id.nextButton);
        // The second nextButton accepts the step that follows as it stands.
        tap(R.id.nextButton);
        tap(R.id.option1_tv);
        type(R.id.doorArea_et, "18");
        tap(R.id.nextButton);
        // A lone dot in the window area is rejected with the same valid-details toast as in the
        // carpet area, and the window step stays on screen.
        type(R.id.windowArea_et, ".");
        tap(R.id.nextButton);
        assertEquals(text(R.string.register_toast_enter__valid_details), ShadowToast.getTextOfLatestToast());
        assertTrue(questions.findViewById(R.id.windowArea_et).isShown());
    }

    @Test
    public void saveNeedsLoginAndANameThenShowsInMyCalculations() {
        Activity solution = basicInteriorSolution();
        solution.findViewById(R.id.save).performClick();
        // Without login, save only shows a dialog titled with the login string.
        assertEquals(text(R.string.login), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());

        User user = AppHost.signIn("asha@example.com");
        solution.findViewById(R.id.save).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        // Saving with an empty name only shows the name toast and stores nothing.
        name.findViewById(R.id.save).performClick();
        assertEquals(text(R.string.pbc_solution_calculation_name), ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.title)).setText("Living room");
        name.findViewById(R.id.save).performClick();
        // The save completes off the main thread, so the test polls the local calculations table
        // and then checks that the stub server's data for this user holds the name.
        assertTrue(AppHost.waitFor(() -> AppDatabase.getAppDatabase(solution).calculationsDao().getProjectNames().contains("Living room")));
        assertEquals("Living room", UserData.of(UserData.calculations, user.getId()).get(0).get("project_name").getAsString());
        // Two seconds after a save, the solution starts a fresh PaintBudgetCalculatorActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(PaintBudgetCalculatorActivity.class.getName(),
                shadowOf(solution).getNextStartedActivity().getComponent().getClassName());

        Activity saved = Robolectric.buildActivity(MyCalculationsActivity.class).setup().get();
        // The result of waitFor is not used here; the assertion on the next line does the check.
        AppHost.waitFor(() -> AppHost.visibleTexts(saved).contains("Living room"));
        assertTrue(AppHost.visibleTexts(saved).contains("Living room"));
    }

    @Test
    public void shareSendsThePngToAnInstalledApp() throws Exception {
        Activity solution = basicInteriorSolution();
        solution.findViewById(R.id.share_btn).performClick();
        // No Twitter package is installed, so that option only shows the not-installed toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.twitter_share).performClick();
        assertEquals(text(R.string.toast_app_not_installed_error), ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering a package named com.whatsapp with the shadow package manager lets the
        // WhatsApp option go ahead.
        shadowOf(solution.getPackageManager()).installPackage(whatsapp);
        ShadowDialog.getLatestDialog().findViewById(R.id.whatsapp_share).performClick();
        // The share intent starts after the image is written, so the test polls with peek, which
        // leaves the intent in place for the get below.
        assertTrue(AppHost.waitFor(() -> shadowOf(solution).peekNextStartedActivity() != null));
        Intent share = shadowOf(solution).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("content://com.norneza.colourmyspace/files/presetDrawable.png", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(new File(solution.getFilesDir(), "presetDrawable.png"))) {
            in.read(head);
        }
        // A PNG file starts with one byte followed by the ASCII "PNG", so bytes 1 to 3 show that a
        // PNG was written to the files dir.
        assertEquals("PNG", new String(head, 1, 3));
    }

    @Test
    public void solutionLinksOpenTheLocatorsAndCancelStartsAFreshCalculator() {
        Activity solution = basicInteriorSolution();
        solution.findViewById(R.id.find_store_layout).performClick();
        Intent store = shadowOf(solution).getNextStartedActivity();
        assertEquals("Back to Paint Budget Calculator", store.getStringExtra("goToStore"));
        assertEquals("Paint Budget Calculator", store.getStringExtra("source_page"));
        solution.findViewById(R.id.find_painter_layout).performClick();
        Intent painter = shadowOf(solution).getNextStartedActivity();
        assertEquals("Back to Paint Budget Calculator", painter.getStringExtra("goToPainter"));
        // The painter locator gets goToPainter but no goToStore extra, so the two links are told
        // apart by which extra is set.
        assertNull(painter.getStringExtra("goToStore"));

        // Cancel starts a new calculator and finishes the solution screen.
        solution.findViewById(R.id.cancel).performClick();
        assertEquals(PaintBudgetCalculatorActivity.class.getName(),
                shadowOf(solution).getNextStartedActivity().getComponent().getClassName());
        assertTrue(solution.isFinishing());
    }

    /** Lets the drawer's slide run: the device draws a frame every 50 ms. */
    private static void frames(Activity activity) {
        // Drawing the decor view onto an offscreen 320 x 470 bitmap on each tick lets the drawer's
        // slide advance; 20 ticks of 50 ms cover one second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void drawerOpensAndBackGoesHome() {
        Activity calculator = Robolectric.buildActivity(PaintBudgetCalculatorActivity.class).setup().get();
        DrawerLayout drawer = calculator.findViewById(R.id.drawer_layout);
        calculator.findViewById(R.id.nav_btn).performClick();
        frames(calculator);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the open drawer and starts nothing; the second, with
        // the drawer closed, starts MainActivity.
        calculator.onBackPressed();
        frames(calculator);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertNull(shadowOf(calculator).getNextStartedActivity());
        calculator.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
    }
}
