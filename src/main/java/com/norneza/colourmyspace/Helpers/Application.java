/*
 * Application subclass whose onCreate only calls the framework implementation.
 */
package com.norneza.colourmyspace.Helpers;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
