/*
 * Robolectric tests that drive a signed-in user's profile screens against the stub server. Setup
 * starts the server and splash, signs in and builds the home activity. Each test then works the UI
 * through clicks, typed text or shadowed activity results. Each checks the outcome in up to three
 * places: the account JSON in UserData.users under the signed-in id, the local Room database read
 * through Steps.value, and the session prefs. The picture test also reads the uploaded image back
 * from the address the server stored for it.
 */
package com.norneza.colourmyspace.UserProfile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.*;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.EditDetailsActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.URL;

import stubs.server.AppHost;
import stubs.server.UserData;

import static com.norneza.colourmyspace.UserProfile.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Profile settings (details, password) and the drawer's profile picture, logged in, at home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * Context for the session prefs and for the files and cache directories the picture test
     * writes into.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Signed-in account's key into UserData.users, read by server() and served().
     */
    private int id;
    private Activity home;

    @Before
    public void loggedInAtHome() throws Exception {
        // The stub server comes first, before the splash, the sign-in and the home screen that
        // depend on it; the home activity is built last so it starts with the session already
        // saved.
        AppHost.server();
        AppHost.launchSplash();
        AppHost.follow();
        id = AppHost.signIn("asha@example.com").getId();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Activity openSettings() {
        home.findViewById(R.id.settings_tv).performClick();
        return AppHost.follow();
    }

    /**
     * Gson's JsonObject.get gives null for a missing member, so asking for a field the account
     * lacks throws rather than returning null.
     */
    private String server(String field) {
        return UserData.users.get(id).get(field).getAsString();
    }

    @Test
    public void editProfile_isSavedOnTheServer_andKeepsThePincode() {
        Activity settings = openSettings();
        type(settings, R.id.lName_et, "Menon");
        AutoCompleteTextView state = settings.findViewById(R.id.state_spinner);
        state.setText("Maharashtra");
        // Calling the listener with hasFocus false stands in for the user leaving the field, so
        // the city spinner works from the typed state; index 2 then has to give Pune, as the
        // assertion below expects.
        state.getOnFocusChangeListener().onFocusChange(state, false);
        ((Spinner) settings.findViewById(R.id.city_spinner)).setSelection(2);
        ((RadioButton) settings.findViewById(R.id.radioFemale)).setChecked(true);
        settings.findViewById(R.id.update).performClick();

        assertTrue(AppHost.waitFor(settings::isFinishing));
        // Joined into one string so a failure shows all three server values together; gender "1"
        // is what the checked female button sends.
        assertEquals("Menon Pune 1", server("last_name") + " " + server("city") + " " + server("gender"));
        // The local Room row changes some time after the screen closes, so this polls rather than
        // reading once.
        assertTrue(AppHost.waitFor(() -> "Menon".equals(value("SELECT last_name FROM user"))));
        assertEquals("560001", value("SELECT pincode FROM user"));
        assertEquals("560001", new Prefs_SessionManagement(app).getPincode());
    }

    @Test
    public void editProfile_aStateTypedAndUpdatedWithoutLeavingTheField_isSentWithOneOfItsCities() {
        // Writes straight to the Room database so each case starts from a chosen saved state and
        // city.
        SupportSQLiteDatabase db = AppDatabase.getAppDatabase(app).getOpenHelper().getWritableDatabase();
        // Case one: saved Karnataka/Mysuru, typed Delhi; the saved city must not go out with the
        // new state, so the server gets Delhi New Delhi.
        db.execSQL("UPDATE user SET state = ?, city = ?", new Object[]{"Karnataka", "Mysuru"});
        assertEquals("Delhi New Delhi", updateWithStateTyped("Delhi"));
        db.execSQL("UPDATE user SET state = NULL, city = NULL");  // no state saved, as signed in
        // Case two: nothing saved, typed Karnataka; the server gets Karnataka with Bengaluru.
        assertEquals("Karnataka Bengaluru", updateWithStateTyped("Karnataka"));
    }

    /** Types a state in the focused state field and taps Update at once; the server's state and city. */
    private String updateWithStateTyped(String typed) {
        Activity settings = openSettings();
        AutoCompleteTextView state = settings.findViewById(R.id.state_spinner);
        // The field must really hold focus, since the focus-change listener is never called here
        // with false.
        assertTrue(state.requestFocus());
        state.setText(typed);
        settings.findViewById(R.id.update).performClick();
        // Waits both for the screen to close and for the Room row to carry the typed state, so the
        // server values read next are final.
        assertTrue(AppHost.waitFor(() -> settings.isFinishing() && typed.equals(value("SELECT state FROM user"))));
        return server("state") + " " + server("city");
    }

    @Test
    public void changePassword_theServerChecksTheOldOne_socialAccountsHaveNoPasswordTab() {
        Activity settings = openSettings();
        TabLayout tabs = settings.findViewById(R.id.tabs);
        // A password account shows two tabs; the social account at the end shows one.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // The password fields appear only after the second tab is selected; the result of this
        // wait is not asserted, but a missing field fails at the next typing step.
        AppHost.waitFor(() -> settings.findViewById(R.id.current_password_et) != null);
        type(settings, R.id.current_password_et, "secret12");
        type(settings, R.id.new_password_et, "short");
        type(settings, R.id.confirm_new_password_et, "short");
        settings.findViewById(R.id.update).performClick();
        // "short" is rejected on the device, with a toast and no dialog.
        assertEquals(settings.getString(R.string.register_password_error), ShadowToast.getTextOfLatestToast());

        type(settings, R.id.new_password_et, "newsecret99");
        type(settings, R.id.confirm_new_password_et, "newsecret99");
        settings.findViewById(R.id.update).performClick();
        // With a valid new password the server now checks secret12 and answers with an error
        // dialog.
        assertTrue(dialogWith("incorrect").contains("The current password is incorrect"));
        type(settings, R.id.current_password_et, "secret123");
        settings.findViewById(R.id.update).performClick();
        // secret123 is accepted, so the screen closes and the server keeps the new password.
        assertTrue(AppHost.waitFor(settings::isFinishing));
        assertEquals("newsecret99", server("password"));

        // Marking the session as a gmail sign-in makes a freshly built EditDetailsActivity show
        // only the details tab.
        new Prefs_SessionManagement(app).setSocialAccount("gmail");
        Activity social = Robolectric.buildActivity(EditDetailsActivity.class).setup().get();
        assertEquals(1, ((TabLayout) social.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void profilePicture_fromTheCameraThenTheGallery_isUploadedAndShownRound() throws Exception {
        // With the permission granted the app goes straight to the camera intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registers a resolvable handler for ACTION_IMAGE_CAPTURE so the package manager reports a
        // camera app; the package and class names only need to be non-empty.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        Intent capture = choose(R.id.camera);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);  // content://<package>/files/<name>
        // Writes a red photo into the app's files directory under the output URI's last segment,
        // where the camera would have saved it.
        picture(Color.RED, new File(app.getFilesDir(), output.getLastPathSegment()));
        // A camera that writes to EXTRA_OUTPUT returns no data, hence the null intent.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(AppHost.waitFor(() -> served() == Color.RED));

        ImageView avatar = home.findViewById(R.id.profile_img);
        assertTrue(AppHost.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable));
        Bitmap round = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // A transparent corner pixel shows the avatar was drawn round; the centre stays the
        // picture's colour.
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(Color.RED, redOrBlue(round.getPixel(round.getWidth() / 2, round.getHeight() / 2)));

        Intent pick = choose(R.id.gallery);
        File chosen = new File(app.getCacheDir(), "chosen.png");
        picture(Color.BLUE, chosen);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        assertTrue(AppHost.waitFor(() -> served() == Color.BLUE));
    }

    /** Taps the avatar, then camera or gallery; the intent the app started for its result. */
    private Intent choose(int source) {
        // Clicking the avatar opens a chooser dialog; clicking its camera or gallery view starts
        // an activity for result on home.
        home.findViewById(R.id.profile_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    private static void picture(int colour, File file) throws IOException {
        // An 80×60 solid JPEG; JPEG shifts the exact colour, so callers compare through redOrBlue.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The colour of the user's picture as the server serves it at the account's user_image address, or 0. */
    private int served() {
        // Returns 0, matching neither RED nor BLUE, while the account has no user_image or the
        // download fails, so waitFor keeps polling.
        JsonObject account = UserData.users.get(id);
        if (!account.has("user_image")) return 0;
        try (InputStream in = new URL(account.get("user_image").getAsString()).openStream()) {
            Bitmap image = BitmapFactory.decodeStream(in);
            return redOrBlue(image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        } catch (IOException e) {
            return 0;
        }
    }

    private static int redOrBlue(int pixel) {
        // RED when the red channel exceeds blue, otherwise BLUE, ties included; a JPEG red such as
        // (254, 0, 1) still counts as RED.
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
