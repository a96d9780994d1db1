/*
 * Replays a YouTube video full screen, taking the id from "youtube_id" and the start position in
 * milliseconds from "current_time". Once the library has started the player, the video is loaded.
 * When loading completes, playback seeks to the saved position and starts. The screen closes
 * itself when the video ends.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.R;

public class YoutubeVidoeFullScreenActivity extends YouTubeBaseActivity {

    /**
     * Both fields keep their defaults when the intent has no extras: an empty id and a start at 0
     * ms.
     */
    String videoId = "";
    int startTimeMillis = 0;
    YouTubePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video_full_screen);

        if (getIntent() != null && getIntent().getExtras() != null) {
            videoId = getIntent().getExtras().getString("youtube_id", "");
            // A missing "current_time" extra gives 0, so playback starts from the beginning.
            startTimeMillis = getIntent().getExtras().getInt("current_time", 0);
        }

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_view);
        youTubePlayerView.initialize(Utils_Constants.YOUTUBE_KEY, new YouTubeFailureRecoveryActivity() {
            @Override
            protected YouTubePlayer.Provider getPlayerProvider() {
                return (YouTubePlayerView) findViewById(R.id.youtube_view);
            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // A restored player already holds its video and position, so it is not reloaded or
                // re-seeked.
                if (!wasRestored) {
                    player = youTubePlayer;
                    // The seek is deferred to onLoaded, because seeking only makes sense once the
                    // video is loaded.
                    player.loadVideo(videoId);
                    player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onLoaded(String s) {
                            // youTubePlayer is the same instance stored in player. For example,
                            // with startTimeMillis 42000, playback resumes 42 s in.
                            youTubePlayer.seekToMillis(startTimeMillis);
                            youTubePlayer.play();
                        }

                        @Override
                        public void onAdStarted() {

                        }

                        @Override
                        public void onVideoStarted() {

                        }

                        @Override
                        public void onVideoEnded() {
                            // Closes when the video ends. The embedded activity already finished
                            // itself, so the user returns to whatever screen opened it. Qualified,
                            // as the listener is itself an activity class.
                            YoutubeVidoeFullScreenActivity.this.finish();
                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason errorReason) {

                        }
                    });
                }
            }
        });
    }
}
