// Stand-in for Google Play services fused location (play-services-location, not served): LocationCallback.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
