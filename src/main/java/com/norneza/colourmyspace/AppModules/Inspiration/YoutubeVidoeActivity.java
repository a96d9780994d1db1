/*
 * Plays one YouTube video in an embedded player whose id arrives in the "youtube_id" extra. The
 * cancel view goes back. The zoom view pauses playback and passes the id and current playback time
 * to the full-screen activity, then closes this one. player stays null until the library reports a
 * successful start, so every use checks it first. startFullScreen offers a second route through
 * the library's standalone player, resolving the intent before launching it.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.R;

import java.util.List;

public class YoutubeVidoeActivity extends YouTubeBaseActivity {
    /**
     * Request codes that tell the standalone-player result apart from the service-missing dialog
     * result.
     */
    private static final int REQ_START_STANDALONE_PLAYER = 1;
    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;
    /**
     * Empty when the intent has no "youtube_id" extra.
     */
    String videoId = "";
    Context activity;
    YouTubePlayer player;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_vidoe);
        activity = this;

        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (getIntent() != null && getIntent().getExtras() != null) {
            videoId = getIntent().getExtras().getString("youtube_id", "");
        }

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_view);
        // The player starts asynchronously. Control comes back in onInitializationSuccess, and
        // getPlayerProvider returns the same view.
        youTubePlayerView.initialize(Utils_Constants.YOUTUBE_KEY, new YouTubeFailureRecoveryActivity() {
            @Override
            protected YouTubePlayer.Provider getPlayerProvider() {
                return (YouTubePlayerView) findViewById(R.id.youtube_view);
            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // A player restored by the library keeps its own state, so it is neither stored
                // nor reloaded here.
                if (!wasRestored) {
                    player = youTubePlayer;
                    // The player's own fullscreen button is hidden, and the zoom view provides
                    // that step instead.
                    player.setShowFullscreenButton(false);
                    player.loadVideo(videoId);
                    player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onLoaded(String s) {

                        }

                        @Override
                        public void onAdStarted() {

                        }

                        @Override
                        public void onVideoStarted() {

                        }

                        @Override
                        public void onVideoEnded() {

                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason errorReason) {

                        }
                    });
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView zoom = findViewById(R.id.zoom);
        zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing first stops playback here, so it does not keep going while the next
                // screen opens.
                if (player != null) {
                    player.pause();
                }
                startFullScreenActivity();
            }
        });


    }

    /**
     * Reads the position, pauses, and builds a standalone-player intent with autoplay on and
     * lightbox mode off, starting at that position (0 if there is no player yet). If
     * createVideoIntent returns null, nothing happens. If no installed activity can handle the
     * intent, the library's service-missing dialog is shown instead.
     */
    public void startFullScreen() {
        int seek_pos = 0;
        if (player != null) {
            seek_pos = player.getCurrentTimeMillis();
            player.pause();
        }
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(this, Utils_Constants.YOUTUBE_KEY, videoId, seek_pos, true, false);
        if (intent != null) {
            if (canResolveIntent(intent))
                startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
            else
                YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(this, REQ_RESOLVE_SERVICE_MISSING).show();
        }
    }

    /**
     * The intent counts as resolvable only when the package manager lists at least one matching
     * activity; a null or empty result means false.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * "current_time" is added only when a player exists, so the full-screen screen falls back to
     * its default of 0. For example, at 42 s it carries 42000. finish() removes this screen, so
     * backing out of full screen does not return here.
     */
    public void startFullScreenActivity() {
        Intent intent = new Intent(activity, YoutubeVidoeFullScreenActivity.class);
        if (player != null) {
            int seek_pos = player.getCurrentTimeMillis();
            intent.putExtra("current_time", seek_pos);
        }
        intent.putExtra("youtube_id", videoId);
        startActivity(intent);
        finish();
    }

}
