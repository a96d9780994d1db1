/*
 * Shows the stores returned by one store-search request. The search uses one of three modes:
 * coordinates when auto-detect is on, a city name when one is given, and otherwise a pincode.
 * onCreate reads the arguments that newInstance packed. onCreateView builds the list over a shared
 * list object and sends the request at once; the callback refills that same list in place and
 * tells the adapter. Taps on a row's distance or phone field come back to onClick through the
 * adapter, which opens a maps app or the dialer for the store held in the tapped view's tag.
 */
package com.norneza.colourmyspace.AppModules.StoreLocator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClientInspiration;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Models.Db_StoresModel;
import com.norneza.colourmyspace.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
  Used to show the list of stores found for a location, city or pincode search.
 */
public class FragmentStoresList extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads; both sides must use the same key, or
     * that argument silently comes back as its default.
     */
    private static final String SEARCHED_LOCATION_LAT = "searchedLocationLat";
    private static final String SEARCHED_LOCATION_LONG = "searchedLocationLong";
    private static final String IS_VR_DEALER = "isVRDealer";
    private static final String SEARCHED_PINCODE = "searchedPincode";
    private static final String SEARCHED_CITY = "searchedCity";
    private static final String IS_AUTO_DETECT = "isAutoDetect";

    /**
     * getDouble returns 0.0 for a missing key, so after onCreate with arguments these hold
     * numbers, not null.
     */
    private Double mSearchLocationLat;
    private Double mSearchLocationLong;
    private Boolean isVRDealer = false;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled rather than replaced; a
     * new list object would leave the adapter drawing the old one.
     */
    private List<Db_StoresModel> distanceFilteredStoresList = new ArrayList<>();
    private RecyclerView recyclerView;
    private StoresListAdapter recyclerViewAdapter;
    private Context context;
    private View rootView;
    private String mSearchCity;

    TextView noDataTextView;
    Gson gson;
    /**
     * Search-mode flags set in onCreateView; when neither city nor location is set, getStoresApi
     * falls through to the pincode search.
     */
    Boolean isCitySearch = false;
    Boolean isLocationSearch = false;
    Boolean isAutoDetect = false;
    ProgressBar progressBar;
    private String mSearchPincode;

    public FragmentStoresList() {
        // Required empty public constructor
    }

    /**
     * lat, lon, isVRDealer and autoDetect are unboxed by the put calls, so passing null for any of
     * them throws NullPointerException; city and pincode may be null.
     */
    public static FragmentStoresList newInstance(Double lat, Double lon, String city, String pincode, Boolean isVRDealer, Boolean autoDetect) {
        FragmentStoresList fragment = new FragmentStoresList();
        Bundle args = new Bundle();
        args.putDouble(SEARCHED_LOCATION_LAT, lat);
        args.putDouble(SEARCHED_LOCATION_LONG, lon);
        args.putString(SEARCHED_PINCODE, pincode);
        args.putString(SEARCHED_CITY, city);
        args.putBoolean(IS_VR_DEALER, isVRDealer);
        args.putBoolean(IS_AUTO_DETECT, autoDetect);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSearchLocationLat = getArguments().getDouble(SEARCHED_LOCATION_LAT);
            mSearchLocationLong = getArguments().getDouble(SEARCHED_LOCATION_LONG);
            mSearchPincode = getArguments().getString(SEARCHED_PINCODE);
            mSearchCity = getArguments().getString(SEARCHED_CITY);
            isVRDealer = getArguments().getBoolean(IS_VR_DEALER);
            isAutoDetect = getArguments().getBoolean(IS_AUTO_DETECT);
        }
        // Kept for the network callbacks, which use it to build the client, read error strings and
        // create NetworkHelper.
        context = getActivity();
        gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_stores_list, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        View headerView = rootView.findViewById(R.id.top_banner);
        TextView pageTitle = headerView.findViewById(R.id.header_tv);
        pageTitle.setText(getString(R.string.fs_title));

        // Emptying the list before the adapter is built means a recreated view starts blank
        // instead of showing the previous results until the new response arrives.
        distanceFilteredStoresList.clear();
        recyclerViewAdapter = new StoresListAdapter(distanceFilteredStoresList, FragmentStoresList.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        // No Data Label
        noDataTextView = rootView.findViewById(R.id.noDataView);
        progressBar = rootView.findViewById(R.id.progress);

        // The list was just cleared, so this is false on this path; the label is really set from
        // the response.
        if (distanceFilteredStoresList.size() != 0) {
            noDataTextView.setVisibility(View.GONE);
        }

        // Auto-detect takes priority over a city, so autoDetect true with a city of "Pune" still
        // searches by coordinates; an empty or null city falls through to the pincode search.
        if (isAutoDetect) {
            isLocationSearch = true;
        } else if (mSearchCity != null && !mSearchCity.isEmpty()) {
            isCitySearch = true;
        }

        getStoresApi();

        return rootView;
    }

    public void getStoresApi() {
        progressBar.setVisibility(View.VISIBLE);
        ApiService apiService = RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class);

        Call<ResponseBody> storesCall;

        // One endpoint serves all three modes. Coordinates go in the second parameter as
        // "lat,long" text, so 19.07 and 72.87 become "19.07,72.87". A city or pincode goes in the
        // first parameter.
        if (isLocationSearch) {
            storesCall = apiService.getAllStores(null, mSearchLocationLat + "," + mSearchLocationLong);
        } else if (isCitySearch) {
            storesCall = apiService.getAllStores(mSearchCity, null);
        } else {
            storesCall = apiService.getAllStores(mSearchPincode, null);
        }

        storesCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit leaves body() null for non-2xx responses, so server errors also reach
                // the generic error dialog below.
                if (response.body() != null) {
                    try {
                        // string() reads the whole body into memory and consumes it; it can be
                        // called only once per response.
                        String jsonResponse = response.body().string();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds Db_StoresModel objects instead of plain maps.
                        Type listType = new TypeToken<Collection<Db_StoresModel>>() {
                        }.getType();
                        Collection<Db_StoresModel> result = (Collection<Db_StoresModel>) gson.fromJson(jsonResponse, listType);

                        // The shared list is refilled before notifyDataSetChanged, so the adapter
                        // redraws from the new contents.
                        distanceFilteredStoresList.clear();
                        distanceFilteredStoresList.addAll(result);
                        recyclerViewAdapter.notifyDataSetChanged();
                        if (distanceFilteredStoresList.size() != 0) {
                            noDataTextView.setVisibility(View.GONE);
                        } else {
                            noDataTextView.setVisibility(View.VISIBLE);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        showAlertDialog(context.getString(R.string.api_toast_error_label), true);
                    }
                } else {
                    showAlertDialog(context.getString(R.string.api_toast_error_label), true);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The text shown for timeouts, missing connectivity and other failures comes from
                // NetworkHelper.
                String errorMessage = new NetworkHelper(context).getApiFailError(t);
                showAlertDialog(errorMessage, true);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The adapter sets the row's model as the tag on both clickable fields, so the store comes
        // from the tapped view, not from a list position.
        Db_StoresModel model = (Db_StoresModel) v.getTag();
        String phNo = model.getMobile();
        String address = model.getAddress_line_1();
        // The postal code defaults to "" for the analytics calls, while the phone number and
        // address are passed on as they are.
        String pin = model.getPostal_code() == null ? "" : model.getPostal_code();

        switch (v.getId()) {
            case R.id.store_dist_tv:
                analyticsHelper.storeMapViewed(model.getTitle(), phNo, pin, address);
                // "geo:0,0?q=" asks the map app to search for the address text instead of using
                // coordinates; Uri.encode escapes the spaces and commas in the address.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(address));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
                break;

            case R.id.store_mobile_tv:
                // Stores without a number are skipped here, so no analytics event is logged and no
                // dialer opens; the adapter shows placeholder text for them, but the model still
                // holds the empty value.
                if (phNo == null || phNo.isEmpty()) {
                    return;
                }
                analyticsHelper.storeCallSelected(model.getTitle(), phNo, pin, address);
                // ACTION_DIAL only fills in the number in the dialer and does not place the call,
                // so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phNo, null));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
