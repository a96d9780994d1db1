// Stand-in for Google Play services fused location (play-services-location, not served): LocationServices.
// The "device" answers with the location the run set: LocationServices.setLocation(lat, lng), else
// the System property "colourmyspace.location" = "lat,lng". With none set the location settings
// check fails with SETTINGS_CHANGE_UNAVAILABLE (location cannot be turned on).
package com.google.android.gms.location;

import android.app.Activity;
import android.location.Location;

public class LocationServices {

    public static final String LOCATION_PROPERTY = "colourmyspace.location";

    private static Location location;

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient();
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient();
    }

    /** The position the device reports from now on. */
    public static void setLocation(double latitude, double longitude) {
        location = newLocation(latitude, longitude);
    }

    /** Forgets the position set by setLocation; the System property applies again. */
    public static void clearLocation() {
        location = null;
    }

    /** The set position (a copy), or null when the run set none. */
    static Location currentLocation() {
        if (location != null) {
            return new Location(location);
        }
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        return newLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    private static Location newLocation(double latitude, double longitude) {
        Location result = new Location("fused");
        result.setLatitude(latitude);
        result.setLongitude(longitude);
        result.setTime(System.currentTimeMillis());
        return result;
    }
}
