// Stand-in for Google Play services fused location (play-services-location, not served): FusedLocationProviderClient.
// requestLocationUpdates delivers the set location once, on the given looper (the main looper when
// null), unless the callback is removed first. Without a set location nothing is delivered.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FusedLocationProviderClient {

    private final List<LocationCallback> callbacks = new ArrayList<>();

    FusedLocationProviderClient() {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        callbacks.add(callback);
        final Location location = LocationServices.currentLocation();
        if (location != null) {
            new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks.contains(callback)) {
                        callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
                    }
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        callbacks.remove(callback);
        return Tasks.forResult(null);
    }
}
