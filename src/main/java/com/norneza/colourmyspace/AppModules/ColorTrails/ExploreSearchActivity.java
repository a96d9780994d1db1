/*
 * Runs a text search over the colour trails gallery and shows the results in a two-column grid
 * that loads more pages as the user scrolls to the end. Pressing Enter or Done starts a fresh
 * search in mode 0 from page 1. Scrolling to the last item calls loadMore, which requests the next
 * page in mode 1 while the page counter is below the total the server last reported. The shared
 * fields page, totalPages, gallery and searchGeneration tie these requests together: a failed page
 * is given back, and a page answering an earlier search is dropped. Tapping a result opens its
 * detail screen.
 */
package com.norneza.colourmyspace.AppModules.ColorTrails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClientInspiration;
import com.norneza.colourmyspace.ApiModels.ColourTrailsSearchResponse;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.BaseActivity;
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

public class ExploreSearchActivity extends BaseActivity implements FragmentExploreType.fragmentTrendTypeListener {

    Context context;
    EditText searchInput;
    TextView notFoundView;
    RecyclerView recyclerView;
    ProgressBar progressBar, lazyLoadProgress;
    /**
     * Created in onCreate before initFilterRecyclerView attaches it to the list.
     */
    private ColourTrailsExploreAdapter filterAdapter;
    String searchQuery = "";
    /**
     * Current page of the active search and the total the server last reported; totalPages stays 0
     * until a response carries one, so loadMore does nothing before then.
     */
    Integer page = 1, totalPages = 0;

    public static final String api_request = "search_gallery";

    /**
     * Activity-side list of all loaded results; a new search replaces it, and each later page
     * appends to it before the adapter is refilled.
     */
    List<ExploreImageGallery> gallery = new ArrayList<>();

    //lazy loader
    int firstVisiblePosition, visibleCount, itemCount, lastVisiblePosition;
    /**
     * Set by any scroll state change and cleared when a page is requested, so further onScrolled
     * calls cannot request another page until the scroll state changes again.
     */
    boolean scrolled = false;
    // counts new searches so a page requested for an earlier search is not appended
    private int searchGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_search);
        context = this;
        TextView title = findViewById(R.id.top_image).findViewById(R.id.header_tv);
        title.setText(getString(R.string.ct_search_trails_title));

        lazyLoadProgress = findViewById(R.id.lazy_load_progress);
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.trends_rv);
        notFoundView = findViewById(R.id.not_found);
        // The list is still empty here, so the not-found message shows until a search returns
        // results.
        checkData(gallery);
        searchInput = findViewById(R.id.inputSearch);
        filterAdapter = new ColourTrailsExploreAdapter();
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Reacts to a hardware Enter key or the keyboard's Done action, and a blank query
                // starts no request; returning false leaves the event unconsumed.
                if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || action == EditorInfo.IME_ACTION_DONE) {
                    searchQuery = searchInput.getText().toString();
                    if (searchQuery.length() > 0) {
                        // a new search starts again from the first page
                        page = 1;
                        callSearchApi(searchQuery, 0, 1);
                    }

                    // Only queries longer than two characters are reported to analytics, although
                    // any non-empty query is searched.
                    if (searchQuery.length() > 2) {
                        analyticsHelper.internalSearches("Colour Trails", searchQuery);
                    }
                }
                return false;
            }
        });
        initFilterRecyclerView();
    }

    private void initFilterRecyclerView() {
        recyclerView.setAdapter(filterAdapter);
        // GridLayoutManager extends LinearLayoutManager, which lets the cast in onScrolled
        // succeed.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerviewOnItemClick() {
            @Override
            public void onCLick(View view, int position) {
                Intent intent = new Intent(context, ShowFragmentsActivity.class);
                intent.putExtra("is_explore_details", "");
                // The item comes from the adapter's own list, which matches the positions shown in
                // the grid.
                intent.putExtra("model", filterAdapter.getModel(position));
                startActivity(intent);
            }
        }));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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

                // The end is reached when the visible children, counted from the first visible
                // position, cover every item and the last item is fully shown; for example, with
                // 20 items, first visible 14 and 6 children, 14 + 6 = 20, and position 19 must
                // also be completely visible.
                if (scrolled && (layoutManager != null) && ((visibleCount + firstVisiblePosition) == itemCount)) {
                    if (lastVisiblePosition == filterAdapter.getItemCount() - 1) {
                        scrolled = false;
                        loadMore();
                    }
                }
            }
        });

    }

    private void loadMore() {
        // The next page is requested only while the current page is before the last reported total
        // and a query exists.
        if (page < totalPages && searchQuery.length() > 0) {
            // The page advances before the answer arrives; the callbacks lower it again when that
            // page fails. For example, page 1 becomes 2, a failure turns it back to 1, and the
            // next scroll asks for page 2 again.
            page = page + 1;
            lazyLoadProgress.setVisibility(View.VISIBLE);
            callSearchApi(searchQuery, 1, page);
        }
    }

    @Override
    public void showInspirationTrendsDetails(NornezaTrendsModel model) {

    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Mode 0 is a new search that replaces the results and shows the main progress bar; mode 1
     * fetches a further page that is appended to the current results. paging is sent as the second
     * text part.
     */
    public void callSearchApi(final String query, final int mode, Integer paging) {

        Log.i("search", api_request + " " + paging + " " + query);
        if (mode == 0) {
            // Each new search raises the generation, and a page request keeps the value current
            // when it started, so its answer can be recognised as belonging to an earlier search.
            searchGeneration++;
            progressBar.setVisibility(View.VISIBLE);
        }
        final int generation = searchGeneration;

        RequestBody apiRequest = RequestBody.create(MediaType.parse("multipart/form-data"), api_request);
        RequestBody countObject = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(paging));
        RequestBody queryObject = RequestBody.create(MediaType.parse("multipart/form-data"), query);

        ApiService apiInterface = RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class);
        Call<ColourTrailsSearchResponse> call = apiInterface.getSearchImageGallery(apiRequest, countObject, queryObject);
        call.enqueue(new Callback<ColourTrailsSearchResponse>() {
            @Override
            public void onResponse(Call<ColourTrailsSearchResponse> call, Response<ColourTrailsSearchResponse> response) {
                // Hidden in either mode, since only page requests show this bar.
                lazyLoadProgress.setVisibility(View.GONE);
                if (mode == 0) {
                    progressBar.setVisibility(View.GONE);
                }
                // A page started before the latest search is dropped so its items are not appended
                // to the newer results; page is left alone because the new search has already
                // reset it to 1.
                if (mode == 1 && generation != searchGeneration) {
                    return;
                }
                if (response.body() != null) {
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equals("1")) {
                        Log.i("search response", new Gson().toJson(response.body().getGallery()));
                        if (response.body().getGallery() != null) {
                            if (mode == 1) {
                                gallery.addAll(response.body().getGallery());
                            } else if (mode == 0) {
                                // A new search takes the server's list as the activity's list, and
                                // later pages append to it.
                                gallery = response.body().getGallery();
                            }

                            // The adapter copies the list, so gallery and the adapter's data
                            // remain separate lists.
                            filterAdapter.setList(gallery);
                            checkData(gallery);
                        }

                        // totalPages keeps its old value when a reply carries none.
                        if (response.body().getPages() != null) {
                            totalPages = response.body().getPages();
                        }

                    } else if (mode == 1) {
                        page = page - 1;
                    }
                } else {
                    if (mode == 1) {
                        page = page - 1;
                    }
                    showErrorToast(context.getString(R.string.api_toast_error_label));
                }
            }

            @Override
            public void onFailure(Call<ColourTrailsSearchResponse> call, Throwable t) {
                lazyLoadProgress.setVisibility(View.GONE);
                if (mode == 0) {
                    progressBar.setVisibility(View.GONE);
                }
                // A failure for a stale page leaves page alone, since by then it belongs to the
                // newer search.
                if (mode == 1 && generation == searchGeneration) {
                    page = page - 1;
                }
                String error = new NetworkHelper(context).getApiFailError(t);
                showToast(error);
            }
        });
    }

    /**
     * Shows the not-found message for an empty list and hides it otherwise.
     */
    public void checkData(List<ExploreImageGallery> data) {
        if (data.size() > 0) {
            notFoundView.setVisibility(View.GONE);
        } else {
            notFoundView.setVisibility(View.VISIBLE);
        }
    }

}
