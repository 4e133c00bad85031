/*
 * Asks the fused location provider for background location updates and delivers them as broadcasts
 * to LocationBroadcastReceiver rather than to an in-process callback. The request asks for
 * high-accuracy fixes about every 30 s, no more often than every 15 s, and only after at least 50
 * m of movement. Updates may be batched for up to 60 s. Because delivery goes through a
 * PendingIntent, updates can reach the receiver even when no activity is running. If location
 * permission is missing, the SecurityException is logged and no updates are requested.
 */
package com.velverel.sportsbook;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

public class LocationTrackingInitializer {
    private static final String TAG = "OptimoveLocation";
    private static final long UPDATE_INTERVAL_MS = 30000;
    private static final long FASTEST_UPDATE_INTERVAL_MS = 15000;

    private static final long MAX_WAIT_TIME_MS = 60000;
    private static final float SMALLEST_DISPLACEMENT_METERS = 50f;

    public void startLocationTracking(Context context) {
        // The client and the PendingIntent are built on the application context, so neither keeps
        // the caller's context alive.
        Context appContext = context.getApplicationContext();

        FusedLocationProviderClient client =
            LocationServices.getFusedLocationProviderClient(appContext);

        LocationRequest request = new LocationRequest.Builder(UPDATE_INTERVAL_MS)
            .setMinUpdateIntervalMillis(FASTEST_UPDATE_INTERVAL_MS)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .setMaxUpdateDelayMillis(MAX_WAIT_TIME_MS)
            .setMinUpdateDistanceMeters(SMALLEST_DISPLACEMENT_METERS)
            .build();

        try {
            client.requestLocationUpdates(request, getPendingIntent(appContext));
        } catch (SecurityException e) {
            LogInstrumentation.e(TAG, "Location permission not granted", e);
        }
    }

    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, LocationBroadcastReceiver.class);
        intent.setAction("com.kumulos.companion.LOCATION_UPDATE");
        // With request code 0 and the same intent, each call returns the same PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // Android 12 and later require an explicit mutability flag. FLAG_MUTABLE lets the location
        // service add the location result to the intent it broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }
}
