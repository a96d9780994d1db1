/*
 * Shows testimonial videos from the local database in a two-column grid and refreshes that
 * database from a remote API. saveInDb requests the list for the current app language and, when
 * the response has a body, calls deleteAllTestimonials and then insertTestimonials. The LiveData
 * observer registered in onCreateView passes non-empty stored lists to the adapter. onCreate
 * starts no fetch; instead, onCreateView posts a check that fetches only while no rows have been
 * seen, and each swipe-to-refresh fetches again. Tapping an item logs an analytics event and opens
 * the video screen, and the host activity must implement OnFragmentInteractionListener or
 * attaching fails.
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
import com.norneza.colourmyspace.Models.NornezaTestimonailsModel;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.ViewModel.NornezaViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentTestimonials.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentTestimonials#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentTestimonials extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach and cleared in onDetach; onButtonPressed checks it for null.
     */
    private OnFragmentInteractionListener mListener;

    private InspirationTestimonialsAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the last non-empty list from the observer. While it is empty, the posted check in
     * onCreateView starts a fetch.
     */
    List<NornezaTestimonailsModel> testimonials = new ArrayList<>();
    TextView noDataText;
    /**
     * Set from getActivity() in onCreate; saveInDb, canResolveIntent and the grid setup all read
     * it.
     */
    Context activity;
    NornezaViewModel viewModel;
    /**
     * Created in onCreate and replaced with a fresh instance on each saveInDb call.
     */
    AsyncDbCrud db;


    public FragmentTestimonials() {
        // Required empty public constructor
    }

    /**
     * Asks the package manager for activities that can handle the intent. A null or empty result
     * gives false.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * Must run after the adapter is created in onCreateView, since it binds that adapter.
     */
    private void initFilterRecyclerView(View view) {

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip laying
        // itself out again when items change.
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new RecyclerviewOnItemClick() {
            @Override
            public void onCLick(View view, int position) {
                // The position comes from RecyclerTouchListener and indexes the list last given to
                // adapter.setList.
                NornezaTestimonailsModel model = adapter.getModel(position);
                // Logged under the Testimonials category with the title and an empty third value,
                // before the video screen opens.
                analyticsHelper.inspirationViewed("Testimonials", model.getTitle(), "");
                Intent intent = new Intent(getActivity(), YoutubeVidoeActivity.class);
                // The video screen reads this value under the key youtube_id.
                intent.putExtra("youtube_id",model.getVideoUrl());
                startActivity(intent);
            }
        }));
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FragmentTestimonials.
     */
    public static FragmentTestimonials newInstance() {
        FragmentTestimonials fragment = new FragmentTestimonials();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stops the refresh spinner in both callbacks. This pairs it with the setRefreshing(true) in
     * the posted check and with the swipe gesture.
     */
    private void saveInDb() {

        db = new AsyncDbCrud(activity);
        // The language from LocaleHelper is sent with the request, so the stored list follows the
        // app's current language.
        RetrofitClientInspiration.getRetrofitInstance(activity).create(ApiService.class).getTestimonials(LocaleHelper.getLanguage(getActivity())).enqueue(new Callback<List<NornezaTestimonailsModel>>() {
            @Override
            public void onResponse(Call<List<NornezaTestimonailsModel>> call, Response<List<NornezaTestimonailsModel>> response) {
                swipeRefresh.setRefreshing(false);

                // Retrofit gives a null body for non-2xx responses. The stored rows are kept, and
                // a toast reports the error.
                if (response.body() == null) {
                    showToast(activity.getString(R.string.api_toast_error_label));
                } else {
                    // Deleting before inserting makes the new list replace the stored one rather
                    // than add duplicates, and the LiveData observer then sees the result.
                    db.deleteAllTestimonials();
                    // The zero-length array lets toArray return a typed array of the list's size.
                    NornezaTestimonailsModel[] responseList = response.body().toArray(new NornezaTestimonailsModel[0]);
                    db.insertTestimonials(responseList);
                }
            }

            @Override
            public void onFailure(Call<List<NornezaTestimonailsModel>> call, Throwable t) {
                swipeRefresh.setRefreshing(false);

                // Network and conversion failures arrive here, and NetworkHelper maps the
                // throwable to a message.
                String errorMsg = new NetworkHelper(activity).getApiFailError(t);
                showToast(errorMsg);
            }
        });
    }

    /**
     * Passes the uri on to the host only while it is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException unless the host implements the callback
        // interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Must be set before any saveInDb call, which uses it for the database, the Retrofit
        // client and the messages.
        activity = getActivity();
        db = new AsyncDbCrud(activity);
        Gson gson = new Gson();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_testimonials, container, false);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        noDataText = (TextView) view.findViewById(R.id.no_data);
        adapter = new InspirationTestimonialsAdapter();

        // The ViewModel is scoped to this fragment, and the observer follows the fragment view's
        // lifecycle.
        viewModel = ViewModelProviders.of(this).get(NornezaViewModel.class);
        // Non-empty lists replace the adapter contents, hide the no-data label and are kept in
        // testimonials for the posted check.
        viewModel.getAllTestimonials().observe(getViewLifecycleOwner(), new Observer<List<NornezaTestimonailsModel>>() {
            @Override
            public void onChanged(@Nullable List<NornezaTestimonailsModel> testimonailsModels) {
                // An empty list only shows the no-data label; the adapter keeps the list it had.
                if (testimonailsModels.size() > 0) {
                    adapter.setList(testimonailsModels);
                    testimonials = testimonailsModels;
                    noDataText.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.post(new Runnable() {
                              @Override
                              public void run() {

                                  // The runnable runs after the view is attached. If the observer
                                  // has not delivered any rows by then, as with an empty table,
                                  // the spinner is shown and the first fetch starts.
                                  if (testimonials.size() == 0) {
                                      swipeRefresh.setRefreshing(true);
                                      saveInDb();
                                  }
                              }
                          }
        );

        initFilterRecyclerView(view);

        return view;
    }

    @Override
    public void onDetach() {

        super.onDetach();
        mListener = null;
    }

    @Override
    public void onRefresh() {
        // Runs when the user pulls down. The layout already shows its spinner, and saveInDb hides
        // it when the call ends.
        saveInDb();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
