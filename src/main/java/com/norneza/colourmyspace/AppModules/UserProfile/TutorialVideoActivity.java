/*
 * Forwarding screen: as soon as it is created, it passes all the extras it received to the
 * full-screen YouTube player activity and then finishes. The section constants are string names of
 * app sections, for other code to use.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.norneza.colourmyspace.AppModules.Inspiration.YoutubeVidoeFullScreenActivity;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.R;

public class TutorialVideoActivity extends AppCompatActivity {
    Intent intent;
    /**
     * Public section names; this file reads none of them.
     */
    public static final String SECTION_HOME = "our_apps";
    public static final String SECTION_PICKER = "color_picker";
    public static final String SECTION_PALETTE = "color_palette";
    public static final String SECTION_TRAILS = "color_trails";
    public static final String SECTION_VISUALISER = "visualiser";
    public static final String SECTION_PREVIEW = "preview";
    /**
     * Hides the status bar. The sticky immersive flag lets a swipe show the bars only briefly
     * before they hide again.
     */
    public void fullscreen(){
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        VideoView videoView = findViewById(R.id.videoView);
        Prefs_SessionManagement sessionManagement = new Prefs_SessionManagement(this);
        String from = "";
        intent = getIntent();
        // from_module is read only when extras exist; otherwise from stays empty.
        if(intent.getExtras()!=null) {
            if (intent.hasExtra("from_module")) {
                 from = intent.getExtras().getString("from_module");
            }
        }
        // The video is played by the full-screen YouTube player, which reads "youtube_id".
        startActivity(new Intent(this, YoutubeVidoeFullScreenActivity.class).putExtras(intent));
        // Finishing right after the launch keeps this screen off the back stack, so leaving the
        // player returns to whatever started this activity.
        finish();
    }



}
