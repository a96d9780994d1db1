// Stand-in for the YouTube Android Player API (not served): YouTubeBaseActivity.
// The app's player screens extend it and only use plain Activity members, so it adds nothing.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
