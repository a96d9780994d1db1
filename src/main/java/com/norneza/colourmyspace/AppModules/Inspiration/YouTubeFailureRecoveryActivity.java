package com.norneza.colourmyspace.AppModules.Inspiration;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the YouTube player listeners: a failed player initialisation is shown to the user, as a
 * recovery dialog when the user can fix it (for example by installing or updating the YouTube
 * app), otherwise as a toast. Subclasses load the video in onInitializationSuccess.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // The player screens create this listener with new inside their own onCreate, so it is
        // never started itself; the dialog and toast go to the activity that holds the player view.
        Context host = provider instanceof View ? ((View) provider).getContext() : this;
        if (errorReason.isUserRecoverableError() && host instanceof Activity) {
            errorReason.getErrorDialog((Activity) host, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(host, "The video player could not start (" + errorReason + ")", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The view or fragment that plays the video.
     */
    protected abstract YouTubePlayer.Provider getPlayerProvider();
}
