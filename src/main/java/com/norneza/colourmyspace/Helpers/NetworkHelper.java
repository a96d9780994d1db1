/*
 * Maps a failed API call to a user-facing message. It reports a network error when the device has
 * no connected network, a timeout message for SocketTimeoutException, and a default message
 * otherwise. The constructor loads the three localized strings into static fields, so every
 * instance shares them and the most recent construction decides their values.
 */
package com.norneza.colourmyspace.Helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norneza.colourmyspace.R;

import java.net.SocketTimeoutException;

public class NetworkHelper {

    private static String network_error = "";
    private static String timeout_error = "";

    private static String default_error = "";

    Context appContext;

    public NetworkHelper(Context context){
        this.appContext = context;
        network_error = appContext.getString(R.string.network_error);
        timeout_error = appContext.getString(R.string.timeout_error);
        default_error = appContext.getString(R.string.default_error);
    }

    /**
     * Uses the active network's connected state. getActiveNetworkInfo needs the
     * ACCESS_NETWORK_STATE permission.
     */
    private boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public String getApiFailError(Throwable t){
        // Connectivity is checked before the exception type, so a timeout while offline is
        // reported as a network error.
        if (!isInternetAvailable(appContext)) {
            return network_error;
        } else {
            if (t instanceof SocketTimeoutException) {
                return timeout_error;
            } else {
                return default_error;
            }
        }
    }
}
