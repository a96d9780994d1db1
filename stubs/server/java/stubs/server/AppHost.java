/*
 * The host side of a run on this machine, where Robolectric is the Android host: starts the server stand-in
 * and points the app's setting at it, plays the device's part (the splash video ends), follows the activities
 * the app starts, and reports a screen (its visible texts and a PNG). Used by AppStart and by the tests.
 */
package stubs.server;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norneza.colourmyspace.AppModules.Home.SplashActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Models.User;
import com.norneza.colourmyspace.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class AppHost {

    private static StubServer server;

    private AppHost() {
    }

    /** The server stand-in, started once a sandbox; the app's setting "colourmyspace.server" points at it. */
    public static synchronized StubServer server() throws IOException {
        // Retrofit delivers its callbacks on the main looper, as on a device, only where it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = new StubServer().start(0);
        }
        // Each Robolectric sandbox loads its own copy of these classes, so its own server: point the app at this one.
        System.setProperty("colourmyspace.server", server.url());
        return server;
    }

    /**
     * A logged-in user as LoginActivity leaves one (the server account with password "secret123", the Room row
     * and the session), for jobs whose login is not what they test.
     */
    public static User signIn(String email) {
        User user = new User();
        user.setId(UserData.ids.incrementAndGet());
        user.setFirstName("Asha");
        user.setLastName("Rao");
        user.setEmail(email);
        user.setMobileNo("9876543210");
        user.setPincode("560001");
        user.setIsSocial("false");
        JsonObject account = new Gson().toJsonTree(user).getAsJsonObject();
        account.addProperty("password", "secret123");
        UserData.users.put(user.getId(), account);
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).userDao().insertAll(user);
        Prefs_SessionManagement session = new Prefs_SessionManagement(RuntimeEnvironment.getApplication());
        session.createLoginSession(user.getId(), "abcd", "");
        session.setUserDetails("Asha Rao", email, user.getMobileNo(), user.getPincode());
        return user;
    }

    /** Runs the main looper until done holds (network replies arrive on other threads), at most 30 s. */
    public static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Launches SplashActivity and ends its video, as the device would. */
    public static SplashActivity launchSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.videoView);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        return splash;
    }

    /** The next activity the app started (waiting for it), created and shown; null if none came. */
    public static Activity follow() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (next[0] == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(cls, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the screen, in order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
