/*
 * Shows the built-in tutorial list as a full screen and, on a tap, opens TutorialVideoActivity
 * with the video id for the current app language. onCreate inflates the layout, creates the
 * adapter, fills it and then attaches it to the RecyclerView; each tap logs the module to
 * analytics before starting the video screen.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.AnalyticsHelper;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.RecyclerTouchListener;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.RecyclerviewOnItemClick;
import com.norneza.colourmyspace.Models.TutorialVideoModel;
import com.norneza.colourmyspace.Models.VideoModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class ShowTutorialVideosActivity extends BaseActivity {

    RecyclerView tutorialRecyclerView;
    ShowTutorialsAdapter tutorialsAdapter;
    Context context;
    AnalyticsHelper analyticsHelper;
    String languageCode = "";

    List<VideoModel> videoList = new ArrayList<>();

    private void initFilterRecyclerView() {

        tutorialRecyclerView = findViewById(R.id.tutorial_rv);
        tutorialRecyclerView.setAdapter(tutorialsAdapter);
        tutorialRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        tutorialRecyclerView.setHasFixedSize(true);
        tutorialRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context,
                tutorialRecyclerView, new RecyclerviewOnItemClick() {
            @Override
            public void onCLick(View view, int position) {
                // Read at tap time, so the latest language setting decides which video plays.
                languageCode = LocaleHelper.getLanguage(context);

                TutorialVideoModel tutorialVideoModel =  tutorialsAdapter.getModel(position);
                analyticsHelper.tutorialWatched("Menu", tutorialVideoModel.getModule());
                String tutorialLink = getTutorialLink(languageCode, tutorialVideoModel);

                // The id is the text after the last slash; an empty link, when no video matches
                // the language, yields an empty id.
                String youtubeId = tutorialLink.substring(tutorialLink.lastIndexOf("/") + 1);
                Intent intent = new Intent(ctx, TutorialVideoActivity.class);
                intent.putExtra("youtube_id", youtubeId);
                startActivity(intent);
            }
        }));
    }

    /**
     * Scans the module's videos in order and returns the first URL whose language matches exactly;
     * a null or empty video list or no match gives an empty string.
     */
    public String getTutorialLink(String languageCode, TutorialVideoModel videoModel) {
        List<VideoModel> videoList = videoModel.getVideos();
        if (videoList != null && videoList.size() > 0) {
            for (VideoModel videoModel1: videoList) {
                if (videoModel1.getLanguage().equals(languageCode)){
                    String link = videoModel1.getURL();
                    return link;
                }
            }
        }
        return "";
    }

    /**
     * Takes a View, as a click handler does, and acts like the Back key.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_tutorial_videos);

        View topBanner = findViewById(R.id.top_image);
        TextView headerText = topBanner.findViewById(R.id.header_tv);
        headerText.setText(getString(R.string.nav_select_tutorial));

        context = this;
        // The adapter is created before setTutorialList fills it and initFilterRecyclerView
        // attaches it; reordering these calls would hand null to either.
        tutorialsAdapter = new ShowTutorialsAdapter();
        analyticsHelper = new AnalyticsHelper(getApplication());
        setTutorialList(Utils_Constants.createTutorialModel(context));
        initFilterRecyclerView();

    }

    /**
     * Copies the tutorials into a fresh list, with null treated as empty, before handing it to the
     * adapter.
     */
    public void setTutorialList(List<TutorialVideoModel> data){
        List<TutorialVideoModel> tutorialList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (TutorialVideoModel videoModel: data) {
                tutorialList.add(videoModel);
            }
        }
        tutorialsAdapter.setList(tutorialList);
    }
}
