/*
 * The host's part at process start, where Robolectric is the Android host: on a device the manifest merger's
 * FirebaseInitProvider starts Firebase before the app runs; Robolectric runs no content provider, so this
 * application (which Robolectric picks up by its name, "Test" + the manifest's application class) does it.
 * Each test is a fresh install: the database singleton of the last one and the server's accounts are dropped.
 */
package com.norneza.colourmyspace.Helpers;

import com.google.firebase.FirebaseApp;
import com.norneza.colourmyspace.Db.AppDatabase;

import java.lang.reflect.Field;

import stubs.server.UserData;

public class TestApplication extends Application {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        try {
            Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserData.clear();
        super.onCreate();
    }
}
