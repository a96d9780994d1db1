/*
 * Shows trend inspiration as swipeable tabs: an "all" tab first, then one per trend type. When the
 * view is created, and on each pull-to-refresh, it fetches trends for the current language from
 * the API, clears the cached trends in the local database and inserts the response, then stops the
 * spinner. The tab labels come from trend types observed through the view model. That observer
 * detaches itself after the first non-empty list, and the tabs stay invisible until then. The
 * pager adapter reads the shared listFilter, so the list must be changed before the adapter is
 * notified.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClientInspiration;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Models.NornezaTrendsModel;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.ViewModel.NornezaViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentTrends extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    SectionsPagerAdapter pagerAdapter;
    SwipeRefreshLayout swipeRefresh;
    AsyncDbCrud database;
    NornezaViewModel viewModel;
    Context hostActivity;
    ViewPager viewPager;
    private OnFragmentInteractionListener mListener;
    private TabLayout mTabLayout;
    private List<String> listFilter;

    public FragmentTrends() {
    }

    public static FragmentTrends newInstance() {
        FragmentTrends fragment = new FragmentTrends();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the Retrofit service on every call and enqueues the request asynchronously. Both
     * callbacks stop the spinner first, so it clears on success and on failure alike.
     */
    private void saveInDb() {

        database = new AsyncDbCrud(hostActivity);
        ApiService apiService = RetrofitClientInspiration.getRetrofitInstance(hostActivity).create(ApiService.class);
        Call<List<NornezaTrendsModel>> call = apiService.getTrends(LocaleHelper.getLanguage(hostActivity));
        call.enqueue(new Callback<List<NornezaTrendsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<NornezaTrendsModel>> call, @NonNull Response<List<NornezaTrendsModel>> response) {
                swipeRefresh.setRefreshing(false);
                // Retrofit gives a null body for unsuccessful responses, so in that case the cache
                // is left untouched and only a toast is shown.
                if (response.body() != null) {

                    // Delete all cached object from db.
                    database.deleteAllTrends();
                    // Insert API response into database.
                    NornezaTrendsModel[] nornezaCMSModel = response.body().toArray(new NornezaTrendsModel[0]);
                    // An empty list still reaches the delete above, so an empty response clears
                    // the cached trends.
                    database.insertTrends(nornezaCMSModel);
                } else {
                    showToast(hostActivity.getString(R.string.api_toast_error_label));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<NornezaTrendsModel>> call, @NonNull Throwable t) {
                swipeRefresh.setRefreshing(false);
                // The throwable is turned into a user-facing message by NetworkHelper before it is
                // shown.
                String error = new NetworkHelper(hostActivity).getApiFailError(t);
                showToast(error);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards only while attached, because onDetach clears the listener.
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
        // Kept as a field so the asynchronous callbacks and the observer can reach resources after
        // onCreate.
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Starts with just the "all" entry, so the adapter has one page before any trend types
        // arrive.
        listFilter = new ArrayList<>();
        listFilter.add(hostActivity.getString(R.string.trends_type_all));
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_trends, container, false);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        // Posted so the spinner and the first fetch start once the view is attached, rather than
        // during inflation.
        swipeRefresh.post(new Runnable() {
                              @Override
                              public void run() {
                                  swipeRefresh.setRefreshing(true);
                                  saveInDb();
                              }
                          }
        );

        viewPager = view.findViewById(R.id.container);

        viewModel = ViewModelProviders.of(this).get(NornezaViewModel.class);
        // LiveData delivers only once the view lifecycle is started, which is after this method
        // returns. So pagerAdapter and mTabLayout, assigned further down, are already set when
        // onChanged runs.
        viewModel.getAllTrendsType().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable final List<String> dataList) {
                // Rebuild the tab list from the stored trend types and show the tabs once.
                if (dataList.size() > 0) {
                    // Clearing and re-adding "all" keeps it at position 0. For example, two stored
                    // types give three tabs: all, then the two types in list order.
                    listFilter.clear();
                    listFilter.add(hostActivity.getString(R.string.trends_type_all));
                    listFilter.addAll(dataList);
                    pagerAdapter.notifyDataSetChanged();
                    // Reaches into the tab strip, the TabLayout's first child, to give each tab a
                    // 40-pixel right margin. requestLayout applies the change.
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        View tab = ((ViewGroup) mTabLayout.getChildAt(0)).getChildAt(i);
                        ViewGroup.MarginLayoutParams p =
                                (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                        p.setMargins(0, 0, 40, 0);
                        tab.requestLayout();
                    }
                    mTabLayout.setVisibility(View.VISIBLE);
                    // Detaching here means later changes to the trend types do not rebuild the
                    // tabs.
                    viewModel.getAllTrendsType().removeObserver(this);
                }
            }
        });
        // Create an adapter that knows which fragment should be shown on each page
        pagerAdapter = new SectionsPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        mTabLayout = view.findViewById(R.id.tabs);
        // Creates one tab per adapter page, labelled by getPageTitle.
        mTabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(0);
        // Kept invisible until the observer has filled in the real tab labels.
        mTabLayout.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onRefresh() {
        // The listener can fire before onCreateView has assigned the layout, hence the null check.
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(true);
        saveInDb();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Reads the fragment's listFilter directly, so pages and titles always match the current list.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        SectionsPagerAdapter(Activity context, FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One page per label: three entries in listFilter give three pages.
            return listFilter.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new FragmentTrendType built from its label. Position 0 receives the
            // "all" label string.
            return FragmentTrendType.newInstance(listFilter.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listFilter.get(position);
        }

        // Forces pages to be recreated whenever the filter list changes.
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Because no page keeps its position, notifyDataSetChanged drops every existing page
            // and calls getItem again, including for page 0.
            return POSITION_NONE;
        }

    }

}
