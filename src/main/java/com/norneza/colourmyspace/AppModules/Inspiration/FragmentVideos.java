/*
 * Shows a two-column grid of videos from a locally stored list and keeps that store current from
 * the network. On creation and on each pull-to-refresh, saveInDb requests the video list for the
 * current language. When the response body is non-null, it deletes all stored videos and inserts
 * the response. The view model's observed list then feeds the adapter, so the grid is filled from
 * the database, not straight from the response. Tapping a tile logs an analytics event and opens a
 * player screen, passing the item's video URL as the "youtube_id" extra.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClientInspiration;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.RecyclerTouchListener;
import com.norneza.colourmyspace.Interfaces.RecyclerviewOnItemClick;
import com.norneza.colourmyspace.Models.NornezaVideosModel;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.ViewModel.NornezaViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentVideos extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    Context context;
    /**
     * Holds the last non-empty list the observer delivered. It starts empty, so the posted check
     * in onCreateView treats the store as empty until a non-empty list has arrived.
     */
    List<NornezaVideosModel> videos = new ArrayList<>();
    AsyncDbCrud dbCrud;
    private OnFragmentInteractionListener mListener;
    NornezaViewModel viewModel;
    SwipeRefreshLayout swipeRefresh;
    TextView noDataView;
    private InspirationVideosAdapter adapter;

    public FragmentVideos() {
        // Required empty public constructor
    }

    /**
     * Returns true when at least one installed activity matches the intent; a null result and an
     * empty result both give false.
     */
    private boolean canResolveIntent(Intent intent) {

        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfo == null || resolveInfo.isEmpty()) {
            return false;
        }
        return true;

    }

    private void initFilterRecyclerView(View view) {

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setAdapter(adapter);
        // Lays the tiles out two per row; the adapter passed in just above must already exist,
        // which is why this runs after onCreateView creates it.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerviewOnItemClick() {
            @Override
            public void onCLick(View view, int position) {

                // The tapped position is looked up in the adapter's own list, which is the list
                // the observer last set.
                NornezaVideosModel video = adapter.getModel(position);

                Intent intent = new Intent(getActivity(), YoutubeVidoeActivity.class);
                analyticsHelper.inspirationViewed("Videos", video.getTitle(),"");
                // The player screen reads the model's video URL under the key "youtube_id".
                intent.putExtra("youtube_id", video.getVideoUrl());
                startActivity(intent);

            }
        }));
    }

    public static FragmentVideos newInstance() {
        FragmentVideos fragment = new FragmentVideos();
        // An empty argument bundle is attached, so getArguments() returns non-null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // Fetches the videos from the API and replaces the cached ones in the database
    private void saveInDb() {

        // Kept in a field so the response callback below can reach it.
        dbCrud = new AsyncDbCrud(context);
        ApiService client = RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class);
        // The language comes from LocaleHelper, so the list fetched matches the app's locale.
        Call<List<NornezaVideosModel>> call = client.getVideos(LocaleHelper.getLanguage(getActivity()));
        call.enqueue(new Callback<List<NornezaVideosModel>>() {
            @Override
            public void onFailure(Call<List<NornezaVideosModel>> call, Throwable t) {

                // Both callbacks stop the spinner first, whether the fetch came from onCreate, the
                // posted check or a pull-to-refresh.
                swipeRefresh.setRefreshing(false);
                NetworkHelper errorHelper = new NetworkHelper(context);
                String errorMessage = errorHelper.getApiFailError(t);
                showToast(errorMessage);

            }

            @Override
            public void onResponse(Call<List<NornezaVideosModel>> call, Response<List<NornezaVideosModel>> response) {

                swipeRefresh.setRefreshing(false);

                // This local list shadows the field; the field is only ever updated by the
                // observer.
                List<NornezaVideosModel> videos = response.body();

                // Retrofit gives a null body for a response without a success status, so the error
                // toast covers that case too.
                if (videos == null) {
                    showToast(context.getString(R.string.api_toast_error_label));
                } else {

                    // Delete then insert makes the stored list match the response, so items gone
                    // from the server also go locally; the observer then redraws the grid.
                    dbCrud.deleteAllVideos();
                    // Passing a zero-length array lets toArray allocate one of the right size.
                    NornezaVideosModel[] data = videos.toArray(new NornezaVideosModel[0]);
                    dbCrud.insertVideos(data);

                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The Uri reaches the host only while the fragment is attached, because onDetach clears
     * mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        // The context is set here because saveInDb, called just below, uses it.
        context = getActivity();

        Gson gson = new Gson();
        // The request starts before onCreateView runs, and its callbacks use swipeRefresh, which
        // is assigned there.
        saveInDb();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        noDataView = (TextView) view.findViewById(R.id.no_data);

        adapter = new InspirationVideosAdapter();

        // The view model is scoped to this fragment, so it lasts across view recreation for as
        // long as the fragment does.
        viewModel = ViewModelProviders.of(FragmentVideos.this).get(NornezaViewModel.class);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed;
        // a new view registers its own.
        viewModel.getAllVidoes().observe(getViewLifecycleOwner(), new Observer<List<NornezaVideosModel>>() {
            @Override
            public void onChanged(@Nullable List<NornezaVideosModel> videoList) {

                // An empty list only shows the no-data text; the adapter and the videos field keep
                // the items they had before.
                if(videoList.size()>0)
                {
                    adapter.setList(videoList);
                    videos=videoList;
                    noDataView.setVisibility(View.GONE);
                }else{
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(this);
        // Posting queues this check to run after the current pass on the UI thread, so the spinner
        // is set on a layout that is already attached.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {

                // Nothing cached yet: show the spinner and load again
                if (videos.size() == 0) {
                    swipeRefresh.setRefreshing(true);
                    saveInDb();
                }
            }
        });

        // The adapter is created above, so the grid gets a live adapter.
        initFilterRecyclerView(view);

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Pull-to-refresh shows the spinner by itself, and the fetch callbacks clear it.
     */
    @Override
    public void onRefresh() {
        saveInDb();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
