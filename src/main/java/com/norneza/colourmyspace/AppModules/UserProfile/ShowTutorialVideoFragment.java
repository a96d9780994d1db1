/*
 * Shows the built-in tutorial list inside a fragment and, on a tap, opens TutorialVideoActivity
 * with the video id for the app's current language. onCreateView creates the adapter, fills it
 * from Utils_Constants.createTutorialModel and only then wires the RecyclerView, so the adapter
 * exists before it is attached. A tap logs the module to analytics, picks the matching link
 * through getTutorialLink and passes the link's last path segment as youtube_id.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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

public class ShowTutorialVideoFragment extends Fragment {

    RecyclerView tutorialRecyclerView;
    ShowTutorialsAdapter tutorialsAdapter;
    Context context;
    Activity activity;

    AnalyticsHelper analyticsHelper;
    List<VideoModel> videoList = new ArrayList<>();
    String languageCode = "";

    public ShowTutorialVideoFragment() {
        // Required empty public constructor
    }

    private void initFilterRecyclerView(View view) {

        tutorialRecyclerView = view.findViewById(R.id.tutorial_rv);
        tutorialRecyclerView.setAdapter(tutorialsAdapter);
        tutorialRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        tutorialRecyclerView.setHasFixedSize(true);
        tutorialRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context,
                tutorialRecyclerView, new RecyclerviewOnItemClick() {
            @Override
            public void onCLick(View view, int position) {
                // Read at tap time, so a language change made after the list was shown still picks
                // the matching video.
                languageCode = LocaleHelper.getLanguage(context);

                // The position comes from RecyclerTouchListener and indexes the adapter's own copy
                // of the list.
                TutorialVideoModel tutorialVideoModel =  tutorialsAdapter.getModel(position);
                analyticsHelper.tutorialWatched("Menu", tutorialVideoModel.getModule());
                String tutorialLink = getTutorialLink(languageCode, tutorialVideoModel);

                // Takes everything after the last slash, so "a/b/XYZ" gives "XYZ"; with no slash,
                // as with the empty link getTutorialLink returns on no match, lastIndexOf gives -1
                // and the whole string is used.
                String youtubeId = tutorialLink.substring(tutorialLink.lastIndexOf("/") + 1);
                Intent intent = new Intent(context, TutorialVideoActivity.class);
                intent.putExtra("youtube_id", youtubeId);
                startActivity(intent);
            }
        }));
    }

    public static ShowTutorialVideoFragment newInstance(String param1, String param2) {

        ShowTutorialVideoFragment fragment = new ShowTutorialVideoFragment();
        Bundle args = new Bundle();

        return fragment;
    }

    /**
     * Returns the URL of the first video whose language equals the code exactly, or an empty
     * string when the list is null, empty or has no match.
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

    public void goBack(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_tutorial_video, container, false);

        View topBanner = view.findViewById(R.id.top_image);
        TextView headerText = topBanner.findViewById(R.id.header_tv);
        headerText.setText(getString(R.string.nav_select_tutorial));

        // Both fields take the host activity, which is set once the fragment is attached; the
        // analytics helper is built from its Application.
        context = getActivity();
        activity = getActivity();
        // The adapter must exist before setTutorialList fills it and before initFilterRecyclerView
        // attaches it.
        tutorialsAdapter = new ShowTutorialsAdapter();
        analyticsHelper = new AnalyticsHelper(activity.getApplication());
        setTutorialList(Utils_Constants.createTutorialModel(context));
        initFilterRecyclerView(view);
        return view;
    }

    /**
     * Copies the tutorials into a new list, turning null into an empty one; the adapter then
     * copies that list again into its own.
     */
    public void setTutorialList(List<TutorialVideoModel> data) {
        List<TutorialVideoModel> tutorialList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (TutorialVideoModel videoModel: data) {
                tutorialList.add(videoModel);
            }
        }
        Log.e("TutorialFrag", new Gson().toJson(tutorialList));
        tutorialsAdapter.setList(tutorialList);
    }

}
