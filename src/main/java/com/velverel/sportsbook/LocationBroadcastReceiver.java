package com.velverel.sportsbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

/**
 * Receives the fused location updates that LocationTrackingInitializer asks for through its
 * PendingIntent and logs each location. An intent without a LocationResult is ignored.
 */
public class LocationBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "OptimoveLocation";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!LocationResult.hasResult(intent)) {
            return;
        }
        LocationResult result = LocationResult.extractResult(intent);
        if (result == null) {
            return;
        }
        for (Location location : result.getLocations()) {
            LogInstrumentation.d(TAG, "Location update: " + location.getLatitude() + ", "
                + location.getLongitude() + " (accuracy " + location.getAccuracy() + " m)");
        }
    }
}
