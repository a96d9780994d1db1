/*
 * Shows a scrolling list of social posts fetched from a remote endpoint, with a "no data" label
 * when the list is empty. onCreate builds the adapter and starts the request before any view
 * exists. onCreateView then inflates the layout, hands the current feedList to the adapter and
 * wires up the RecyclerView and its tap handler. The network callback replaces feedList with the
 * server's posts, pushes them into the adapter and re-runs checkData to toggle the empty label.
 * Tapping a row opens the post's URL through socialMediaLink, or shows a toast when the post has
 * none.
 */
package com.norneza.colourmyspace.AppModules.ColorTrails;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClientInspiration;
import com.norneza.colourmyspace.ApiModels.GetAllSocialFeedsResponse;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.RecyclerTouchListener;
import com.norneza.colourmyspace.Interfaces.RecyclerviewOnItemClick;
import com.norneza.colourmyspace.Models.SocialFeedModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentTrailsSocialFeed extends BaseFragment {


    /**
     * Posts currently shown. It starts empty so checkData and the adapter work before any response
     * arrives. A successful response replaces it rather than appending to it.
     */
    List<SocialFeedModel> feedList = new ArrayList<>();
    SocialFeedsAdapter feedsAdapter;
    Context context;
    TextView noDataView;

    //////////    web apis         //////////////////
    private static final String api_request = "social_feeds";
    private static final String ARG_PARAM1 = "param1";
    RecyclerView feedRecyclerView;

    /**
     * checkData runs first so the empty label reflects feedList as it stands when the view is
     * built, which may be before the request has finished.
     */
    private void initFilterRecyclerView() {

        checkData();
        feedRecyclerView.setAdapter(feedsAdapter);
        feedRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        feedRecyclerView.setHasFixedSize(true);

        // The touch listener maps a tap to the adapter's row at that position, so taps always read
        // the adapter's copy of the posts rather than feedList.
        feedRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, feedRecyclerView, new RecyclerviewOnItemClick() {
            @Override
            public void onCLick(View view, int position) {

                SocialFeedModel feedModel = feedsAdapter.getModel(position);
                Log.i("social", new Gson().toJson(feedModel));
                // The else binds to the inner if. A null model does nothing, while a model whose
                // URL is null or empty shows the no-URL toast.
                if (feedModel != null)
                    if(feedModel.getUrl()!=null&&!feedModel.getUrl().isEmpty())
                        socialMediaLink(feedModel.getUrl());
                    else showToast(context.getString(R.string.ct_social_feeds_no_url));

            }
        }));
    }


    public static FragmentTrailsSocialFeed newInstance() {
        FragmentTrailsSocialFeed fragment = new FragmentTrailsSocialFeed();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void callSocialFeedApi() {
        showProgressDialog(context.getString(R.string.loader_please_wait), false);
        // The body is just the api_request text, sent as a single multipart form-data part.
        RequestBody api_reqBody = RequestBody.create(MediaType.parse("multipart/form-data"), api_request);

        RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class)
                .getAllSocialFeeds(api_reqBody)
                .enqueue(new Callback<GetAllSocialFeedsResponse>() {
                    @Override
                    public void onResponse(Call<GetAllSocialFeedsResponse> call, Response<GetAllSocialFeedsResponse> response) {
                        dismissProgressDialog();

                        // Retrofit gives a null body for unsuccessful HTTP responses, so that case
                        // and an empty reply both end here with a generic error toast.
                        if(response.body()==null){
                            showToast(context.getString(R.string.api_toast_error_label));
                        } else {
                            // Only the response code "1" counts as success. Any other code leaves
                            // feedList and the adapter unchanged and shows no message.
                            if (response.body().getResponseCode() != null &&
                                    response.body().getResponseCode().equals("1")) {
                                feedList = response.body().getPosts();
                                feedsAdapter.setList(feedList);
                            }
                        }
                        // Runs on every response path so the empty label always matches feedList
                        // afterwards.
                        checkData();
                    }

                    @Override
                    public void onFailure(Call<GetAllSocialFeedsResponse> call, Throwable t) {
                        dismissProgressDialog();
                        // A failure keeps the previous feedList, so the label reflects whatever
                        // was loaded before. The toast text comes from NetworkHelper, based on the
                        // throwable.
                        checkData();
                        String error = new NetworkHelper(context).getApiFailError(t);
                        showToast(error);
                    }
                });
    }

    /**
     * The label is visible exactly when feedList is empty. For example, 0 posts shows it and 3
     * posts hides it.
     */
    public void checkData() {
        if (feedList.size() > 0)
            noDataView.setVisibility(View.GONE);
        else noDataView.setVisibility(View.VISIBLE);
    }

    public FragmentTrailsSocialFeed() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // The activity is captured once here and reused by the request, the toasts and the
        // RecyclerView setup.
        context = getActivity();
        feedsAdapter = new SocialFeedsAdapter();

        // The request is made once per fragment creation, not on each view rebuild. When the view
        // is recreated, onCreateView feeds the retained feedList back into the adapter.
        callSocialFeedApi();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AppDatabase db = AppDatabase.getAppDatabase(context);
        Prefs_SessionManagement preferenceManager = new Prefs_SessionManagement(context);

        View view = inflater.inflate(R.layout.fragment_trails_social_feed, container, false);
        feedRecyclerView = view.findViewById(R.id.feed_rv);
        noDataView = view.findViewById(R.id.no_data);
        feedsAdapter.setList(feedList);
        initFilterRecyclerView();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
