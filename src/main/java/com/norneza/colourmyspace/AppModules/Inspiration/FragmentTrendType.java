/*
 * Shows the trends of one type, passed in through newInstance, in a two-column grid. getDataFromDb
 * observes all stored trends through the ViewModel, copies each non-empty delivery into the trends
 * field, filters it with findTrendsByType and hands the result to the adapter. This file only
 * reads stored data and starts no network call. Tapping an item logs an analytics event with the
 * type and passes the model to the host through fragmentTrendTypeListener, which the host must
 * implement or attaching fails.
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

import com.google.gson.Gson;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.RecyclerTouchListener;
import com.norneza.colourmyspace.Interfaces.RecyclerviewOnItemClick;
import com.norneza.colourmyspace.Models.NornezaTrendsModel;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.ViewModel.NornezaViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentTrendType.fragmentTrendTypeListener} interface
 * to handle interaction events.
 * Use the {@link FragmentTrendType#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentTrendType extends BaseFragment {

    /**
     * The argument key under which newInstance stores the type and from which onCreate reads it
     * back.
     */
    private static final String INSPIRATION_TYPE = "TYPE";

    Context activity;
    /**
     * Stays empty when the fragment has no arguments. It is compared with the all-types string to
     * decide whether to filter.
     */
    String type = "";
    /**
     * Holds the full list from the latest non-empty delivery and is cleared and refilled on each
     * one.
     */
    List<NornezaTrendsModel> trends = new ArrayList<>();
    private fragmentTrendTypeListener mListener;
    private InspirationTrendsAdapter filterAdapter;
    NornezaViewModel viewModel;
    TextView noDataText;

    public FragmentTrendType() {
        new ArrayList<>();
    }

    /**
     * Returns its argument unchanged when type equals the trends_type_all string. Otherwise it
     * returns a new list holding only the models whose getType matches type exactly; for example,
     * type B with item types A, B, B gives a list of the two B items.
     */
    private List<NornezaTrendsModel> findTrendsByType(List<NornezaTrendsModel> trends) {

        List<NornezaTrendsModel> trendsModels = new ArrayList<>();

        if(!type.equals(activity.getString(R.string.trends_type_all))) {
            for (NornezaTrendsModel model : trends) {
                if (model.getType().equals(type)) {
                    trendsModels.add(model);
                }
            }
            // Only the parameter is reassigned, so the trends field keeps the full list for the
            // next delivery.
            trends = trendsModels;
        }
        return trends;
    }

    /**
     * Binds filterAdapter, so it must run after the adapter is created in onCreateView.
     */
    private void initFilterRecyclerView(View view) {

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.trends_rv);
        recyclerView.setAdapter(filterAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new RecyclerviewOnItemClick() {

            @Override
            public void onCLick(View view, int position) {

                NornezaTrendsModel model = filterAdapter.getModel(position);
                // Unlike the other inspiration tabs, this one passes the current type as the third
                // value.
                analyticsHelper.inspirationViewed("Trends", model.getTitle(), type);
                // Hands the tapped model to the host activity.
                mListener.showInspirationTrendsDetails(model);
            }

        }));
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type the trend type to show
     * @return A new instance of fragment FragmentTrendType.
     */
    public static FragmentTrendType newInstance(String type) {
        FragmentTrendType fragment = new FragmentTrendType();
        Bundle args = new Bundle();
        // Stored in the arguments bundle so the type is restored when the framework recreates the
        // fragment.
        args.putString(INSPIRATION_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof fragmentTrendTypeListener) {
            mListener = (fragmentTrendTypeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Ties the observer to the view lifecycle, so it is called from onCreateView and stops
     * receiving updates once the view is destroyed.
     */
    public void getDataFromDb() {

        viewModel = ViewModelProviders.of(this).get(NornezaViewModel.class);
        viewModel.getAllTrends().observe(getViewLifecycleOwner(), new Observer<List<NornezaTrendsModel>>() {
            @Override
            public void onChanged(@Nullable List<NornezaTrendsModel> trendsModels) {
                // An empty delivery changes nothing, so the grid and the no-data label keep their
                // previous state.
                if (trendsModels.size() > 0) {
                    trends.clear();
                    trends.addAll(trendsModels);

                    // Filtering runs on the copied field, so each delivery is filtered from the
                    // full list.
                    trendsModels = findTrendsByType(trends);
                    filterAdapter.setList(trendsModels);

                    // The label follows the filtered count, so it still shows when the stored
                    // trends are all of other types.
                    if(trendsModels.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Overrides the empty default with the type passed to newInstance.
            type = getArguments().getString(INSPIRATION_TYPE);
        }

        activity = getActivity();
        Gson gson = new Gson();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trend_type, container, false);
        noDataText = (TextView) view.findViewById(R.id.no_data);
        // Created before getDataFromDb and initFilterRecyclerView, because both use it.
        filterAdapter = new InspirationTrendsAdapter();

        getDataFromDb();

        initFilterRecyclerView(view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface fragmentTrendTypeListener {
        void showInspirationTrendsDetails(NornezaTrendsModel trendsModel);
    }
}
