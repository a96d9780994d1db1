/*
 * Keeps one upload flag per file name in a private SharedPreferences file, and a name that was
 * never stored reads as not uploaded. Writes go through apply(), so they are saved in the
 * background and the call returns at once.
 */
package com.ixsania.nerolaccustomer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which photos were uploaded, one flag per file name.
 */
public class MySharedPreference {
    private static final String PREF_NAME = "NornezaVRUploads";

    private SharedPreferences mPreferences;

    public MySharedPreference(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isUploaded(String fileName) {
        return mPreferences.getBoolean(fileName, false);
    }

    public void setIsUploaded(String fileName, boolean isUploaded) {
        mPreferences.edit().putBoolean(fileName, isUploaded).apply();
    }
}
