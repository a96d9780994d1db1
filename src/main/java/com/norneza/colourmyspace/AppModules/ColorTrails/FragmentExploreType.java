/*
 * Loads the Colour Trails gallery from the content server in pages and shows it in a grid.
 * onCreateView sets up the list and, when nothing is held yet, requests page 1 in mode 0. A scroll
 * listener calls loadMore at the end of the grid, which advances page and requests it in mode 1.
 * Each successful response adds to the shared gallery list and hands that list to the adapter,
 * while a failed append moves page back so the same page is asked for again. The gallery, page and
 * totalPages live in the fragment object, so they outlive a destroyed view.
 */
package com.norneza.colourmyspace.AppModules.ColorTrails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClientInspiration;
import com.norneza.colourmyspace.ApiModels.ColourTrailsExploreImagesResponse;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.RecyclerTouchListener;
import com.norneza.colourmyspace.Interfaces.RecyclerviewOnItemClick;
import com.norneza.colourmyspace.Models.ExploreImageGallery;
import com.norneza.colourmyspace.Models.NornezaTrendsModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Colour Trails explore gallery: a two-column grid of pictures, fetched a page at a time; the
 * next page loads when the grid is scrolled to the end. A tap opens the picture's details.
 */
public class FragmentExploreType extends BaseFragment {

    /**
     * Sent as the first form part of every gallery request.
     */
    public static final String api_request = "explore";

    /**
     * The host activity, set in onCreate and used for the layout manager, intents, Retrofit and
     * toasts.
     */
    Context context;
    RecyclerView recyclerView;
    TextView noDataView;
    ProgressBar progressBar, lazyLoadProgress;
    /**
     * Created once in onCreate, so it and its list outlive a recreated view.
     */
    private ColourTrailsExploreAdapter exploreAdapter;
    /**
     * Page numbering starts at 1. totalPages stays 0 until a response reports a page count.
     */
    Integer page = 1, totalPages = 0;

    /**
     * All pages loaded so far, in order; mode 0 clears it, mode 1 appends to it, and the adapter
     * receives this same list on every update.
     */
    List<ExploreImageGallery> gallery = new ArrayList<>();

    //lazy loader
    int firstVisiblePosition, visibleCount, itemCount, lastVisiblePosition;
    /**
     * Set on any scroll state change and cleared when a page is requested.
     */
    boolean scrolled = false;

    public FragmentExploreType() {
        // Required empty public constructor
    }

    public static FragmentExploreType newInstance() {
        return new FragmentExploreType();
    }

    private void initExploreRecyclerView() {
        recyclerView.setAdapter(exploreAdapter);
        // GridLayoutManager extends LinearLayoutManager, which the cast in onScrolled relies on.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setHasFixedSize(true);
        // A tap opens ShowFragmentsActivity with the tapped picture's model in the model extra and
        // an is_explore_details extra holding an empty string.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerviewOnItemClick() {
            @Override
            public void onCLick(View view, int position) {
                Intent intent = new Intent(context, ShowFragmentsActivity.class);
                intent.putExtra("is_explore_details", "");
                intent.putExtra("model", exploreAdapter.getModel(position));
                startActivity(intent);
            }
        }));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only after a real scroll, not on layout passes.
                scrolled = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                visibleCount = layoutManager.getChildCount();
                itemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

                // The end is reached when the last item is fully visible. Resetting scrolled first
                // stops one gesture from requesting several pages.
                if (scrolled && ((visibleCount + firstVisiblePosition) == itemCount)) {
                    // Example: with 20 items, 6 children shown from position 14 give 6 + 14 = 20,
                    // and a page is requested once item 19 is completely visible.
                    if (lastVisiblePosition == exploreAdapter.getItemCount() - 1) {
                        scrolled = false;
                        loadMore();
                    }
                }
            }
        });
    }

    private void loadMore() {
        // Only pages the last response reported are requested.
        if (page < totalPages) {
            // Example: after page 1 reports 3 pages, scrolling requests page 2 and then page 3; at
            // page 3 the check fails and nothing more is requested.
            page = page + 1;
            lazyLoadProgress.setVisibility(View.VISIBLE);
            callExploreApi(1, page);
        }
    }

    /**
     * Mode 0 loads the first page with the full progress bar. Mode 1 appends the next page and
     * uses only the small lazy-load progress bar.
     */
    public void callExploreApi(final int mode, Integer paging) {
        if (mode == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Both parts go as form fields: the gallery kind, and the page number as text, such as
        // "2".
        RequestBody apiRequest = RequestBody.create(MediaType.parse("multipart/form-data"), api_request);
        RequestBody pageObject = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(paging));

        // Uses the shared Retrofit instance that RetrofitClientInspiration builds on first use.
        ApiService apiInterface = RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class);
        Call<ColourTrailsExploreImagesResponse> call = apiInterface.getExploreImageGallery(apiRequest, pageObject);
        // enqueue runs the request off the main thread and delivers the callbacks on it, so views
        // can be touched there.
        call.enqueue(new Callback<ColourTrailsExploreImagesResponse>() {
            @Override
            public void onResponse(Call<ColourTrailsExploreImagesResponse> call, Response<ColourTrailsExploreImagesResponse> response) {
                // Both bars are hidden whatever the mode, since either may be showing.
                lazyLoadProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    // Only responseCode "1" counts as success; any other code, or none, leaves the
                    // gallery as it is.
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equals("1")) {
                        if (response.body().getGallery() != null) {
                            // Mode 0 replaces what is held, so reloading the first page does not
                            // duplicate items.
                            if (mode == 0) {
                                gallery.clear();
                            }
                            gallery.addAll(response.body().getGallery());
                            exploreAdapter.setList(gallery);
                        }
                        // totalPages is updated only when the response includes a page count.
                        if (response.body().getPages() != null) {
                            totalPages = response.body().getPages();
                        }
                    } else if (mode == 1) {
                        // The failed page is given back so the next scroll to the end asks for it
                        // again; in mode 0 page stays 1.
                        page = page - 1;
                    }
                    // Runs for any parsed body, so an empty first page shows the no-data view.
                    checkData();
                } else {
                    // A null body, as Retrofit gives for an HTTP error status, is treated like a
                    // failed page.
                    if (mode == 1) {
                        page = page - 1;
                    }
                    showErrorToast(context.getString(R.string.api_toast_error_label));
                }
            }

            @Override
            public void onFailure(Call<ColourTrailsExploreImagesResponse> call, Throwable t) {
                if (mode == 1) {
                    page = page - 1;
                }
                lazyLoadProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // A failed first load with nothing held shows the no-data view along with the
                // error toast.
                checkData();
                String error = new NetworkHelper(context).getApiFailError(t);
                showToast(error);
            }
        });
    }

    /**
     * Shows the no-data view exactly when the gallery is empty.
     */
    public void checkData() {
        if (gallery.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because the callbacks and listeners use it after onCreate.
        context = getActivity();
        exploreAdapter = new ColourTrailsExploreAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore_type, container, false);
        recyclerView = view.findViewById(R.id.explore_rv);
        noDataView = view.findViewById(R.id.no_data);
        progressBar = view.findViewById(R.id.progress_bar);
        lazyLoadProgress = view.findViewById(R.id.lazy_load_progress);

        // Sets up the grid before the gallery is shown or fetched.
        initExploreRecyclerView();

        // A recreated view shows the pages fetched earlier; only an empty gallery is fetched.
        if (gallery.size() > 0) {
            exploreAdapter.setList(gallery);
            checkData();
        } else {
            // Resets paging for a fresh first load.
            page = 1;
            callExploreApi(0, page);
        }

        return view;
    }

    /**
     * The listener ExploreSearchActivity implements; its shape is the one of the trends list.
     */
    public interface fragmentTrendTypeListener {
        void showInspirationTrendsDetails(NornezaTrendsModel trendsModel);
    }
}
