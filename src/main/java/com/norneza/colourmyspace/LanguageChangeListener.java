/*
 * Recreates the attached activity whenever the one preference key checked here changes, so that
 * screen rebuilds in the newly chosen language.
 */
package com.norneza.colourmyspace;

import android.content.SharedPreferences;
import android.util.Log;

class LanguageChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
     BaseActivity activity;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        if("Locale.Helper.Selected.Language".equals(key)) {
            Log.d("LanguageChangeListener", "change");
            activity.recreate();
        }
    }
}
