/*
 * Shows the article list in a two-column grid. The data comes from a local database exposed as
 * LiveData by NornezaViewModel, not straight from the network. saveInDb fetches articles for the
 * current language. On success it deletes every stored article and inserts the new ones, and the
 * LiveData observer then pushes the stored list into the adapter. Pull-to-refresh and the first
 * empty view both trigger that same fetch. A tap on a card logs an analytics event and hands the
 * article to the host activity, which must implement SelectedArticleDetailsListener.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.content.Context;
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
import com.norneza.colourmyspace.Models.ArticlesModel;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.ViewModel.NornezaViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentArticles extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public String TAG = FragmentArticles.class.getSimpleName();
    Context context;
    AsyncDbCrud db;
    TextView noDataView;
    SwipeRefreshLayout swipeRefresh;
    NornezaViewModel viewModel;
    ArticlesAdapter adapter;
    /**
     * The last non-empty list the observer delivered. The check posted in onCreateView reads its
     * size to decide whether to fetch.
     */
    List<ArticlesModel> articles = new ArrayList<>();
    /**
     * Set in onAttach and cleared in onDetach, so taps only reach an attached host.
     */
    private SelectedArticleDetailsListener mListener;

    /**
     * Relies on adapter already existing; onCreateView creates it before calling this method.
     */
    private void initFilterRecyclerView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_articles);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setHasFixedSize(true);
        // RecyclerTouchListener turns a tap into an adapter position. getModel then maps that
        // position back to its article.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerviewOnItemClick() {
            @Override
            public void onCLick(View childView, int position) {
                ArticlesModel article = adapter.getModel(position);
                // Records the view under the "Articles" category with the article's title before
                // the host is told.
                analyticsHelper.inspirationViewed("Articles",article.getTitle(),"");
                mListener.getSelectedArticleDetails(article);
            }
        }));
    }

    public static FragmentArticles newInstance() {
        FragmentArticles fragment = new FragmentArticles();
        return fragment;
    }

    /**
     * Every call builds a new AsyncDbCrud and sends a new request, so overlapping refreshes each
     * run to completion independently.
     */
    private void saveInDb() {
        db = new AsyncDbCrud(context);
        RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class)
                .getArticles(LocaleHelper.getLanguage(getActivity())).enqueue(new Callback<List<ArticlesModel>>() {
            @Override
            public void onResponse(Call<List<ArticlesModel>> call, Response<List<ArticlesModel>> response) {
                // The spinner is stopped first on both the success path and the failure path.
                swipeRefresh.setRefreshing(false);
                // Retrofit leaves the body null for non-2xx responses, so any server error ends in
                // the generic error toast.
                if (response.body() == null) {
                    showToast(context.getString(R.string.api_toast_error_label));
                } else {
                    // Deletes before inserting, so the stored set mirrors the latest response
                    // instead of growing with duplicates.
                    db.deleteAllArticles();
                    // Passing a zero-length array lets toArray allocate one of exactly the list's
                    // size.
                    ArticlesModel[] models = response.body().toArray(new ArticlesModel[0]);
                    db.insertArticles(models);
                }
            }

            @Override
            public void onFailure(Call<List<ArticlesModel>> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                // NetworkHelper turns the Throwable into a user-facing message for the toast.
                NetworkHelper helper = new NetworkHelper(context);
                String msg = helper.getApiFailError(t);
                showToast(msg);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof SelectedArticleDetailsListener) {
            mListener = (SelectedArticleDetailsListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SelectedArticleDetailsListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Gson gson = new Gson();
        // A fetch starts as soon as the fragment is created, before its view exists.
        saveInDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_articles, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        noDataView = view.findViewById(R.id.no_data);
        adapter = new ArticlesAdapter();
        // The ViewModel is scoped to this fragment, so it survives view re-creation within the
        // same fragment.
        viewModel = ViewModelProviders.of(this).get(NornezaViewModel.class);
        // Tied to the view's lifecycle, so the observer stops when the view is destroyed and is
        // added again with the next view.
        viewModel.getAllArticles().observe(getViewLifecycleOwner(), new Observer<List<ArticlesModel>>() {
            @Override
            public void onChanged(@Nullable List<ArticlesModel> articlesList) {
                // An empty list shows the no-data label but leaves the adapter's earlier items
                // untouched. For example, 0 rows after 5 keeps the 5 cards with the label over
                // them.
                if (articlesList.size() > 0) {
                    adapter.setList(articlesList);
                    articles = articlesList;
                    noDataView.setVisibility(View.GONE);
                } else
                    noDataView.setVisibility(View.VISIBLE);
            }
        });
        swipeRefresh.setOnRefreshListener(this);
        // Runs after the current message queue. If no non-empty list has arrived by then (for
        // example on first launch with an empty database), it shows the spinner and fetches again.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (articles.size() == 0) {
                    swipeRefresh.setRefreshing(true);
                    saveInDb();
                }
            }
        });
        // Called after adapter is assigned above, which the grid setup needs.
        initFilterRecyclerView(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The swipe gesture has already shown the spinner. The callbacks in saveInDb hide it.
     */
    @Override
    public void onRefresh() {
        saveInDb();
    }

    /**
     * The host activity implements this to open the detail view for a tapped article.
     */
    public interface SelectedArticleDetailsListener {
        void getSelectedArticleDetails(ArticlesModel article);
    }
}
