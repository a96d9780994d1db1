/*
 * Collects a store search from typed text or from one location fix, and hands latitude, longitude,
 * city, pincode and an auto-detect flag to the host's onSearchStore. Each search is first logged
 * through analyticsHelper. The typed path is locate, which sends zero coordinates with either a
 * city or a pincode. The location path asks for ACCESS_FINE_LOCATION through Dexter, shows a
 * progress dialog and starts fused location updates; the callback ends them and searches with an
 * empty city and pincode. The host must implement searchStoreListener or attaching fails, location
 * updates are removed when the view is destroyed, and the listener is cleared on detach.
 */
package com.norneza.colourmyspace.AppModules.StoreLocator;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.R;

/**
 * Store search: a typed city or pincode (all digits), or this device's location. The search goes
 * to the host activity through searchStoreListener, which shows FragmentStoresList.
 */
public class FragmentStores extends BaseFragment {

    private EditText search_city_pincode_et;
    /**
     * These stay empty strings when no arguments bundle was set.
     */
    private String listener_from = "";
    private String source_page = "";

    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;

    /**
     * Set in onAttach from the host activity and cleared in onDetach; search skips the callback
     * while it is null.
     */
    private searchStoreListener mListener;

    public FragmentStores() {
        // Required empty public constructor
    }

    /**
     * "from" becomes the back label. An empty value hides the back control.
     */
    public static FragmentStores newInstance(String listener_from, String source_page) {
        FragmentStores fragmentStores = new FragmentStores();
        Bundle args = new Bundle();
        args.putString("from", listener_from);
        args.putString("source_page", source_page);
        fragmentStores.setArguments(args);
        return fragmentStores;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing at attach time means a host without the callback is caught before any search
        // can run.
        if (context instanceof searchStoreListener) {
            mListener = (searchStoreListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement searchStoreListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listener_from = getArguments().getString("from");
            source_page = getArguments().getString("source_page");
        }

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // Updates are asked for at balanced power accuracy, nominally every 2000 ms and never
        // faster than 1000 ms.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(2000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // One-shot: the first fix searches and stops the updates.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Updates are removed before anything else, so no further results reach this
                // callback. The progress dialog from startLocationUpdates is closed even when the
                // result carries no location.
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                dismissProgressDialog();
                Location location = locationResult.getLastLocation();
                // A null location closes the dialog without searching, so the user has to tap
                // again.
                if (location != null) {
                    search(location.getLatitude(), location.getLongitude(), "", "", true);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stores, container, false);

        Button locateStoreButton = view.findViewById(R.id.locateStoreButton);
        search_city_pincode_et = view.findViewById(R.id.cityPincodeInput);
        TextView back_store = view.findViewById(R.id.back_store);
        TextView header_tv = view.findViewById(R.id.top_banner).findViewById(R.id.header_tv);
        header_tv.setText(getString(R.string.fs_title));

        // An empty from label hides the back control entirely.
        if (!Utils_Constants.isFieldEmpty(listener_from)) {
            back_store.setText(listener_from);
        } else {
            back_store.setVisibility(View.GONE);
        }

        locateStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locate();
            }
        });
        CardView autoCard = view.findViewById(R.id.autoDetectLocationCard);
        autoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationPermission();
            }
        });
        back_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes back to the host activity's own back handling rather than removing this
                // fragment directly.
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    /**
     * Digits only are a pincode (at least 6 of them); anything else is a city name.
     */
    private void locate() {
        // Input is trimmed first. For example, " 123456 " becomes a pincode search and "Pune" a
        // city search, while "12345" is all digits but too short and only shows a toast.
        String searched = search_city_pincode_et.getText().toString().trim();
        if (searched.isEmpty()) {
            showToast(getActivity().getString(R.string.fp_enter_pincode_label));
        } else if (TextUtils.isDigitsOnly(searched)) {
            if (searched.length() < 6) {
                showToast(getActivity().getString(R.string.register_toast_valid_pincode));
            } else {
                // Typed searches pass 0.0 for both coordinates with autoDetect false, and only one
                // of city or pincode is non-empty.
                search(0.0, 0.0, "", searched, false);
            }
        } else {
            search(0.0, 0.0, searched, "", false);
        }
    }

    /**
     * Logs the source page, city, pincode and Yes or No for auto-detect before handing off. The
     * log runs even when no listener is attached.
     */
    private void search(Double latitude, Double longitude, String city, String pincode, Boolean autoDetect) {
        analyticsHelper.storeLocated(source_page, city, pincode, autoDetect ? "Yes" : "No");
        if (mListener != null) {
            mListener.onSearchStore(latitude, longitude, city, pincode, autoDetect);
        }
    }

    private void requestLocationPermission() {
        // If the permission is granted, location updates start; if it is denied, only a toast is
        // shown. When a rationale would be due, the request simply continues without extra
        // explanation.
        Dexter.withActivity(getActivity())
                .withPermission(ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        startLocationUpdates();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        showToast(getActivity().getString(R.string.alert_message_location_permission));
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * The permission lint check is suppressed because this method is called only from
     * onPermissionGranted.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        showProgressDialog(getActivity().getString(R.string.fp_loader_fetching_location), true);
        // Results are delivered on the looper of the thread that makes this call.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    @Override
    public void onDestroyView() {
        // Removing the updates here keeps the callback from searching or touching the dialog after
        // the view is gone.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cleared so a late location result cannot call into a detached host.
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity. Coordinates are 0.0 for typed searches, and city and
     * pincode are empty for location searches.
     */
    public interface searchStoreListener {
        void onSearchStore(Double latitude, Double longitude, String city, String pincode, Boolean autoDetect);
    }
}
