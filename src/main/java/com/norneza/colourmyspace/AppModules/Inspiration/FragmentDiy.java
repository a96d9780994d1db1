/*
 * Shows DIY items from the local database in a two-column grid and keeps that database filled from
 * a remote API. saveInDb requests the list for the current app language and, when the response has
 * a body, calls deleteAllDiys and then insertDiys. The ViewModel's LiveData observer, registered
 * in onCreateView, then hands the stored rows to the adapter. A fetch starts in onCreate, again
 * after the view is posted if no rows have arrived yet, and on every swipe-to-refresh. Tapping an
 * item logs an analytics event and opens the video screen, and the start button calls back into
 * the host activity, which must implement OnFragmentInteractionListener.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.norneza.colourmyspace.Models.NornezaDiyModel;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.ViewModel.NornezaViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentDiy extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set from getActivity() in onCreate and used for strings, the grid layout, the database
     * helper and the network helpers, so saveInDb needs it to be set first.
     */
    Context activity;
    /**
     * Replaced with a new instance on each saveInDb call.
     */
    AsyncDbCrud db;
    NornezaViewModel viewModel;
    /**
     * Holds the last non-empty list seen by the observer. It starts empty, and the posted check in
     * onCreateView fetches again while its size is still zero.
     */
    List<NornezaDiyModel> diys = new ArrayList<>();
    private OnFragmentInteractionListener mListener;
    private InspirationDiyAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    TextView noDataText;
    Button startButton;

    public FragmentDiy() {
        // Required empty public constructor
    }

    /**
     * Binds the adapter created in onCreateView, so it must run after that assignment.
     * RecyclerTouchListener turns each tap into an adapter position.
     */
    private void initFilterRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new RecyclerviewOnItemClick() {
            @Override
            public void onCLick(View view, int position) {

                // The model comes from the list most recently passed to adapter.setList.
                NornezaDiyModel model = adapter.getModel(position);

                Intent intent = new Intent(getActivity(), YoutubeVidoeActivity.class);
                analyticsHelper.inspirationViewed("DIY", model.getTitle(), "");
                // The video screen reads the id under the key youtube_id, and the value passed
                // here is the model's video URL field.
                intent.putExtra("youtube_id", model.getVideoUrl());
                startActivity(intent);
            }
        }));
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FragmentDiy.
     */
    public static FragmentDiy newInstance() {
        FragmentDiy fragment = new FragmentDiy();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void saveInDb() {
        db = new AsyncDbCrud(activity);
        RetrofitClientInspiration.getRetrofitInstance(activity).create(ApiService.class).getDiys(LocaleHelper.getLanguage(getActivity())).enqueue(new Callback<List<NornezaDiyModel>>() {
            @Override
            public void onResponse(Call<List<NornezaDiyModel>> call, Response<List<NornezaDiyModel>> response) {
                // The spinner is stopped before branching, so both outcomes clear it.
                swipeRefresh.setRefreshing(false);

                // Retrofit returns a null body for non-2xx responses. In that case the stored rows
                // are left as they were and only a toast is shown.
                if (response.body() == null) {
                    showToast(activity.getString(R.string.api_toast_error_label));
                } else {
                    // Old rows are deleted before the new ones are inserted, so a refresh replaces
                    // the table rather than adding duplicates. An empty server list leaves the
                    // table empty, and the observer then only shows the no-data label.
                    db.deleteAllDiys();
                    // A zero-length array lets toArray allocate a typed array of the right size
                    // for insertDiys.
                    NornezaDiyModel[] responseList = response.body().toArray(new NornezaDiyModel[0]);
                    db.insertDiys(responseList);
                }
            }

            @Override
            public void onFailure(Call<List<NornezaDiyModel>> call, Throwable t) {
                swipeRefresh.setRefreshing(false);

                // Network and conversion failures end here, and NetworkHelper turns the throwable
                // into a user-facing message.
                String errorMsg = new NetworkHelper(activity).getApiFailError(t);
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the callback interface, otherwise attaching fails with
        // a RuntimeException.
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
        activity = getActivity();
        Gson gson = new Gson();
        // Starts a fetch before the view exists.
        saveInDb();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diy, container, false);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        noDataText = (TextView) view.findViewById(R.id.no_data);
        startButton = (Button) view.findViewById(R.id.start_btn);
        // Created before the observer and initFilterRecyclerView, because both use it.
        adapter = new InspirationDiyAdapter();

        // The ViewModel is scoped to this fragment. The observer follows the view's lifecycle.
        viewModel = ViewModelProviders.of(this).get(NornezaViewModel.class);
        viewModel.getAllDiys().observe(getViewLifecycleOwner(), new Observer<List<NornezaDiyModel>>() {
            @Override
            public void onChanged(@Nullable List<NornezaDiyModel> diyModels) {

                // A null or empty list only shows the no-data label and leaves the adapter's
                // previous items in place.
                if (diyModels != null && diyModels.size() > 0) {
                    adapter.setList(diyModels);
                    diys = diyModels;
                    noDataText.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }

            }
        });

        swipeRefresh.setOnRefreshListener(this);
        // The runnable runs once the view is attached, after the observer has had its chance to
        // deliver stored rows. With an empty table, for example on first launch, diys is still
        // empty, so the spinner is shown and a second fetch starts alongside the one from
        // onCreate.
        swipeRefresh.post(new Runnable() {
                              @Override
                              public void run() {

                                  if (diys.size() == 0) {
                                      swipeRefresh.setRefreshing(true);
                                      saveInDb();
                                  }

                              }
                          }
        );

        initFilterRecyclerView(view);

        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Forwards a fixed label string to the host activity.
                mListener.showWallArtIdeasQuestion1("Wall art Ideas Question 1");
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so that a detached fragment does not call into it.
        mListener = null;
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout has already shown its spinner, and saveInDb hides it in both
        // callbacks.
        saveInDb();
    }

    public interface OnFragmentInteractionListener {
        void showWallArtIdeasQuestion1(String question);
    }
}
