// Stand-in for the YouTube Android Player API (not served): YouTubeInitializationResult, with the
// one value the app uses. getErrorDialog gives a plain alert naming the problem.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING("The YouTube app is not installed on this device.", true);

    private final String message;
    private final boolean userRecoverable;

    YouTubeInitializationResult(String message, boolean userRecoverable) {
        this.message = message;
        this.userRecoverable = userRecoverable;
    }

    /** True when the user can fix it (here: by installing the app), so getErrorDialog applies. */
    public boolean isUserRecoverableError() {
        return userRecoverable;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
