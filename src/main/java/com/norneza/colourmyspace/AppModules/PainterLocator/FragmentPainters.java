/*
 * Lets the user choose where to look for painters, either by typing a pincode or by detecting the
 * device location, and passes that choice to the hosting activity. onCreate sets up the
 * fused-location client, the location request, the settings request and a one-shot callback.
 * Tapping the auto-detect card checks permission, then the device location settings, then requests
 * updates; the first result calls locate(true) and stops them. Pressing the button calls
 * locate(false), which validates the typed pincode instead. Both paths end in onButtonPressed, and
 * the hosting activity must implement searchPainterListener or onAttach throws.
 */
package com.norneza.colourmyspace.AppModules.PainterLocator;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.Models.User;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.UserDetailsDialog;

public class FragmentPainters extends BaseFragment implements GoogleApiClient.ConnectionCallbacks {

    /**
     * Search radius; in the shown code it is only reported in the analytics event that locate
     * sends.
     */
    public int radius = 500;
    public Context context;
    private EditText search_city_pincode_et;
    /**
     * Trimmed pincode of the last search. It is cleared when a detected location is used, so
     * location searches send an empty pincode to analytics and to the listener.
     */
    private String searchedPincode = "";
    private LocationManager locationManager;
    private LocationListener locationListener;
    private Prefs_SessionManagement session;
    /**
     * Label taken from the "from" argument and shown on the back view; an empty value hides the
     * back view instead.
     */
    private String listener_from = "";
    private String source_page = "";
    /**
     * Request code for the system location-settings resolution dialog; onActivityResult matches it
     * to retry startLocationUpdates.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 2000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 1000;

    private FusedLocationProviderClient mFusedLocationClient; // Provides access to the Fused Location Provider API.
    private SettingsClient mSettingsClient; // Provides access to the Location Settings API.
    private LocationRequest mLocationRequest;  // Stores the types of location services the client is interested in using and the accuracy and reliability of the response.
    /**
     * Loader shown once the settings check passes and dismissed after the first fix; cancelling it
     * stops the fused updates.
     */
    private ProgressDialog location_load;
    private LocationSettingsRequest mLocationSettingsRequest;// Settings request built from mLocationRequest.
    private LocationCallback mLocationCallback;// Callback for Location events.
    /**
     * Latest fix, written by both the fused callback and the LocationManager listener;
     * locate(false) clears it so that a typed pincode takes priority.
     */
    private Location mCurrentLocation;
    /**
     * Null until the first fetch, set true only when permission was already granted, and set false
     * after removal completes or when settings cannot be changed. stopLocationUpdates skips only
     * on an explicit false, so a null value still triggers a removal.
     */
    private Boolean mRequestingLocationUpdates; // Tracks the status of the location updates request.



    /**
     * Wraps mLocationRequest for the settings check, so it has to run after createLocationRequest
     * for the check to describe the configured request.
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Checks only the fine permission, while the success path in startLocationUpdates accepts
     * either fine or coarse.
     */
    private boolean checkPermissions() {
        return ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION) == PERMISSION_GRANTED;
    }

    /**
     * The callback takes the newest fix from the batch and searches with it. locate(true) keeps
     * that fix rather than clearing it, and updates are stopped right after, so each fetch uses
     * one result.
     */
    private void createLocationCallback() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                mCurrentLocation = locationResult.getLastLocation();
                locate(true);
                stopLocationUpdatesAndPerformTask();
            }
        };
    }

    /**
     * Asks for balanced-power accuracy with a 2 s interval and a 1 s fastest interval; the
     * callback stops after the first delivery.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    /**
     * Builds the search and accepts either coordinates or a pincode, never both. With a fix, the
     * input field and pincode are cleared, and a fix at 19.07, 72.87 sends "19.07", "72.87", "".
     * Without one, the trimmed input is checked: empty input shows a prompt, and fewer than six
     * characters are rejected. For example, "40001" fails and "400001" passes, and only the
     * minimum length is enforced here.
     */
    private void locate(boolean isCurrentLocation) {
        if (!isCurrentLocation) {
            mCurrentLocation = null;
        }

        String latitude = "", longitude = "";
        if (mCurrentLocation != null) {
            search_city_pincode_et.setText("");
            searchedPincode = "";

            latitude = String.valueOf(mCurrentLocation.getLatitude());
            longitude = String.valueOf(mCurrentLocation.getLongitude());
        } else {
            searchedPincode = search_city_pincode_et.getText().toString().trim();
            // Each rejection returns before the analytics event, so failed searches are not
            // tracked.
            if ("".equals(searchedPincode.trim())) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.fp_enter_pincode_label), Toast.LENGTH_SHORT).show();
                return;
            } else if (!"".equals(searchedPincode.trim())
                    && searchedPincode.length() < 6) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.register_toast_valid_pincode), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //track event here
        analyticsHelper.painterLocated(source_page, "", searchedPincode, mCurrentLocation != null ? "Yes" : "No", radius);

        // Reached only with valid input, one of the two forms being empty.
        onButtonPressed(latitude, longitude, searchedPincode);
    }

    public FragmentPainters() {
        // Required empty public constructor
    }

    /**
     * The argument keys "from" and "source_page" must match what onCreate reads back.
     */
    public static FragmentPainters newInstance(String listener_from, String source_page) {
        FragmentPainters fragmentPainters = new FragmentPainters();
        Bundle args = new Bundle();
        args.putString("from", listener_from);
        args.putString("source_page", source_page);
        fragmentPainters.setArguments(args);
        return fragmentPainters;
    }

    /**
     * Opens this app's system details page so a permanently denied permission can be granted
     * there. Request code 101 is not handled in onActivityResult, so returning does not restart
     * fetching.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Requests the fine permission through Dexter. If it is granted, the settings check and
     * updates start. If it is denied permanently, the user is sent to the settings dialog, and an
     * ordinary denial does nothing. When a rationale is due, the request continues without showing
     * one.
     */
    private void requestPermissions() {
        Dexter.withActivity(getActivity())
                .withPermission(ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        startLocationUpdates();

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * OK leads to the app settings page, and Cancel simply closes the alert.
     */
    private void showSettingsDialog() {
        showAlert(
                getActivity().getString(R.string.alert_title_need_permission),
                getActivity().getString(R.string.alert_message_location_permission),
                new AlertDialogInterface() {
                    @Override
                    public void onOk() {
                        openSettings();
                    }

                    @Override
                    public void onCancel() { }
                });
    }

    /**
     * Entry point of the auto-detect card: with permission it goes straight to the settings check,
     * and otherwise it asks for permission first.
     */
    private void startLocationFetching() {
        if (checkPermissions()) {
            mRequestingLocationUpdates = true;
            startLocationUpdates();
        } else if (!checkPermissions()) {
            requestPermissions();
        }
    }

    /**
     * Checks the device location settings against mLocationSettingsRequest before asking for
     * updates. The listeners are tied to the activity and run on the main thread, so
     * Looper.myLooper() delivers location results there. Permission is checked again because the
     * callback runs later, and the request is skipped if neither fine nor coarse is held.
     */
    private void startLocationUpdates() {
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        location_load.show();
                        if (ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION) != PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                            return;
                        }
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            // If the user accepts the system dialog, onActivityResult receives
                            // RESULT_OK and calls startLocationUpdates again. Other status codes
                            // only hide the loader.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // Show the dialog from this fragment, so that its result comes back
                                    // to this fragment's onActivityResult().
                                    startIntentSenderForResult(rae.getResolution().getIntentSender(), REQUEST_CHECK_SETTINGS, null, 0, 0, 0, null);
                                } catch (IntentSender.SendIntentException sie) {
                                    sie.printStackTrace();
                                }
                                break;
                            // The settings cannot be fixed from the app, so a toast is shown and
                            // the request flag is cleared.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = getActivity().getString(R.string.toast_location_error);
                                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                mRequestingLocationUpdates = false;
                        }
                        location_load.hide();
                    }
                });
    }

    /**
     * Removal is asynchronous, and the flag turns false only once the removal task completes.
     */
    private void stopLocationUpdates() {
        if (mRequestingLocationUpdates != null && !mRequestingLocationUpdates) {
            return;
        }

        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        mRequestingLocationUpdates = false;
                    }
                });
    }

    /**
     * Runs from the callback after locate(true), so the search is sent before updates stop. It
     * also unregisters the LocationManager listener and closes the loader.
     */
    private void stopLocationUpdatesAndPerformTask() {
        stopLocationUpdates();
        locationManager.removeUpdates(locationListener);
        location_load.dismiss();
    }

    /**
     * Only the settings-resolution result is handled; a cancelled dialog leaves nothing running.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                if (resultCode == Activity.RESULT_OK) {
                    startLocationUpdates();
                }
                break;
        }
    }

    /**
     * The hosting context must implement searchPainterListener, otherwise attaching throws a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof searchPainterListener) {
            mListener = (searchPainterListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    private searchPainterListener mListener;

    /**
     * Final hand-off of a search, which is dropped silently after onDetach has cleared the
     * listener. A logged-in session goes to the activity. Otherwise a UserDetailsDialog opens with
     * the same values and the source "Painter Locator".
     */
    public void onButtonPressed(String latitude, String longitude, String pincode) {
        if (mListener != null) {
            if (session.isLoggedIn())
            mListener.onSearchPainter(latitude, longitude, pincode);
            else
                UserDetailsDialog.newInstance(latitude, longitude, pincode, "Painter Locator").show(getActivity().getSupportFragmentManager().beginTransaction(), "details_dialog");
        }
    }

    /**
     * A reported connection starts the settings check and updates; a suspension is ignored.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * The order matters here: the callback and request must exist before
     * buildLocationSettingsRequest and any call to startLocationUpdates. The loader is created
     * here once and reused by every fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            listener_from = getArguments().getString("from");
            source_page = getArguments().getString("source_page");
        }
        Log.i("painter", "from module  "+listener_from);

        session = new Prefs_SessionManagement(getActivity());
        context = getActivity();
        // Initialize location fusedLocationProviderClient and settingsClient
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mSettingsClient = LocationServices.getSettingsClient(getActivity());

        location_load = new ProgressDialog(getActivity());
        location_load.setMessage(getActivity().getString(R.string.fp_loader_fetching_location));
        location_load.setCanceledOnTouchOutside(false);
        location_load.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                stopLocationUpdates(); // If user cancels the progress dialog, then stop location updates
            }
        });

        createLocationCallback();
        createLocationRequest();
        buildLocationSettingsRequest();

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Only records the fix; it is unregistered in stopLocationUpdatesAndPerformTask.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                mCurrentLocation = location;
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
    }

    /**
     * Wires the input, the locate button, the auto-detect card and the back link, and pre-fills
     * the pincode of a logged-in user.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_painters, container, false);

        Button locatePainterButton = (Button) view.findViewById(R.id.locatePainterButton);
        search_city_pincode_et = (EditText) view.findViewById(R.id.cityPincodeInput);
        TextView back_painter = (TextView) view.findViewById(R.id.back_painter);
        TextView header_tv = (TextView) view.findViewById(R.id.top_banner).findViewById(R.id.header_tv);
        header_tv.setText(getString(R.string.fp_btn_find_painter));

        if (!Utils_Constants.isFieldEmpty(listener_from)) {
            back_painter.setText(listener_from);
        } else {
            back_painter.setVisibility(View.GONE);
        }

        // Reads the stored user on the calling thread with the session's user id.
        if (session.isLoggedIn()) {
            User user = AppDatabase.getAppDatabase(getActivity()).userDao()
                    .getUser(session.getUserID());
            if (user.getPincode() != null || !TextUtils.isEmpty(user.getPincode())) {
                search_city_pincode_et.setText(user.getPincode());
            }
        }

        // Passing false discards any earlier detected fix, so the button always searches by the
        // typed pincode.
        locatePainterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locate(false);
            }
        });
        CardView autoCard = (CardView) view.findViewById(R.id.autoDetectLocationCard);
        autoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocationFetching();
            }
        });
        back_painter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    /**
     * Stops fused updates with the view, since the callback runs locate, which writes to the input
     * field.
     */
    @Override
    public void onDestroyView() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does nothing once detached.
        mListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Must be implemented by the hosting activity, and it receives coordinates or a pincode with
     * the other left empty.
     */
    public interface searchPainterListener {
        void onSearchPainter(String latitude, String longitude, String pincode);
    }
}
