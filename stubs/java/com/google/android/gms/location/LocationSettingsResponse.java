// Stand-in for Google Play services fused location (play-services-location, not served): LocationSettingsResponse
// (the app only receives it).
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
