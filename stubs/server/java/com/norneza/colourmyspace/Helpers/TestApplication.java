/*
 * The host's part at process start, where Robolectric is the Android host: on a device the manifest merger's
 * FirebaseInitProvider starts Firebase before the app runs; Robolectric runs no content provider, so this
 * application (which Robolectric picks up by its name, "Test" + the manifest's application class) does it.
 */
package com.norneza.colourmyspace.Helpers;

import com.google.firebase.FirebaseApp;

public class TestApplication extends Application {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
