/*
 * The start of the app on this machine (README: "Start"): the server stand-in, then SplashActivity under
 * Robolectric, which is this app's Android host. Prints where the app lands, with its visible texts, and writes
 * a PNG of that screen to target/app-start.png.
 */
package stubs.server;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + AppHost.server().url());
        AppHost.launchSplash();
        Activity screen = AppHost.follow();
        System.out.println("landed on: " + (screen == null ? "nothing" : screen.getClass().getName()));
        if (screen != null) {
            System.out.println("visible texts: " + AppHost.visibleTexts(screen));
            File png = new File("target/app-start.png");
            AppHost.screenshot(screen, png);
            System.out.println("screen: " + png.getAbsolutePath());
        }
    }
}
