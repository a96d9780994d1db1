// Stand-in for the YouTube Android Player API (not served): the player handed out by
// YouTubePlayerView.initialize. It renders nothing; it records which video is loaded, the position
// and whether it plays, and reports loading/loaded/started to the state listener on the main looper.
// Tests read getVideoId()/isPlaying() and can call endVideo() to report the end of the video.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

public class StandInYouTubePlayer implements YouTubePlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayerStateChangeListener listener;
    private String videoId;
    private int currentTimeMillis;
    private boolean playing;

    @Override
    public void loadVideo(final String videoId) {
        this.videoId = videoId;
        currentTimeMillis = 0;
        playing = true;
        // Posted, so a listener set right after loadVideo still hears about it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoading();
                    listener.onLoaded(videoId);
                    listener.onVideoStarted();
                }
            }
        });
    }

    @Override
    public void play() {
        playing = videoId != null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void seekToMillis(int milliSeconds) {
        currentTimeMillis = milliSeconds;
    }

    @Override
    public int getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    @Override
    public void setShowFullscreenButton(boolean show) {
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.listener = listener;
    }

    /** The id given to the last loadVideo call, or null. */
    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Plays the loaded video to its end: stops and tells the state listener. */
    public void endVideo() {
        playing = false;
        if (listener != null) {
            listener.onVideoEnded();
        }
    }
}
