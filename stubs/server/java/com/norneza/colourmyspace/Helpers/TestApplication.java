/*
 * The host's part at process start, where Robolectric is the Android host: on a device the manifest merger's
 * FirebaseInitProvider and PicassoProvider start Firebase and Picasso before the app runs; Robolectric runs no
 * library content provider, so this application (which Robolectric picks up by its name, "Test" + the
 * manifest's application class) does it.
 * Each test is a fresh install: the database singleton of the last one, the libraries' caches of it
 * (AndroidViewModelFactory's Application, FileProvider's paths) and the server's accounts are dropped, and the
 * app's setting points at the server stand-in of this Robolectric sandbox.
 */
package com.norneza.colourmyspace.Helpers;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;
import com.norneza.colourmyspace.Db.AppDatabase;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import stubs.server.AppHost;
import stubs.server.UserData;

public class TestApplication extends Application {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        new PicassoProvider().attachInfo(this, null);
        try {
            Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserData.clear();
        try {
            AppHost.server();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
