/*
 * Checks whether location services are on and, when asked, prompts the user to turn them on.
 * showPopupEnableLocationServiceSetting can first show a non-cancelable explanation dialog, then
 * hands off to enableLocationServiceSetting. That method uses the Google Play Services settings
 * check when Play Services is available and the context is an Activity; otherwise it opens the
 * system location settings screen. The settings check tries the LocationRequest.Builder API first
 * and, if that throws, falls back to building the SettingsClient by reflection. Both routes share
 * one failure listener, which starts the system resolution dialog only when the status is
 * RESOLUTION_REQUIRED.
 */
package com.velvetec.plugin.capacitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class VelvetecHelper {
    /**
     * Used when the caller passes a null or blank explanation; the button label below is always
     * this fixed text.
     */
    private static String DEFAULT_EXPLAIN_CONTENT = "Please Turn On Location Services to allow our app to determine your location.";
    private static String DEFAULT_EXPLAIN_BUTTON = "OK";

    /**
     * True when either the GPS or the network provider is enabled; false when the system returns
     * no LocationManager.
     */
    public static boolean isLocationServiceSettingEnable(@NotNull Context context) {
        boolean providerEnable = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {
            providerEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        return providerEnable;
    }

    public static void showPopupEnableLocationServiceSetting(@NotNull Context activity, int requestCode, boolean showExplanation, String explainContent) {
        if (explainContent == null || explainContent.isBlank()) {
            explainContent = DEFAULT_EXPLAIN_CONTENT;
        }

        // With an explanation, the settings request waits until the user presses the button;
        // setCancelable(false) stops back presses and outside taps from dismissing it, so that
        // button is the only way out.
        if (showExplanation) {
            new AlertDialog.Builder(activity)
                    .setMessage(explainContent)
                    .setPositiveButton(DEFAULT_EXPLAIN_BUTTON, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            enableLocationServiceSetting(activity, requestCode);
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            enableLocationServiceSetting(activity, requestCode);
        }
    }


    /**
     * Resolution through Play Services needs an Activity, because startResolutionForResult
     * delivers its result to that activity; any other context, or a device without usable Play
     * Services, gets the plain settings screen.
     */
    private static void enableLocationServiceSetting(@NotNull Context context, int requestCode) {
        //region Check if the device supports GooglePlayService
        if (isGooglePlayServicesAvailable(context) && context instanceof Activity) {
            requestLocationServiceSettings((Activity) context, requestCode);
            return;
        }
        //endregion

        openLocationSetting(context);
    }

    private static void openLocationSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Starting an activity from a non-Activity context requires a new task, or Android
            // refuses the launch.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ConnectionResult.SUCCESS counts; missing, outdated or disabled Play Services all return
     * false.
     */
    private static boolean isGooglePlayServicesAvailable(@NotNull Context context) {
        int statusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return statusCode == ConnectionResult.SUCCESS;
    }

    private static void requestLocationServiceSettings(@NotNull Activity activity, int requestCode) {
        // If the location settings are already satisfied, the task succeeds and nothing happens. A
        // failure that is not an ApiException throws at the cast and is caught and printed below.
        OnFailureListener onFailureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                try {
                    int statusCode = ((ApiException) e).getStatusCode();
                    if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        ((ApiException) e).getStatus().startResolutionForResult(activity, requestCode);
                    }
                } catch (Throwable exception) {
                    exception.printStackTrace();
                }
            }
        };

        // Catching Throwable also covers linkage errors such as NoClassDefFoundError or
        // NoSuchMethodError, raised when the running Play Services library lacks
        // LocationRequest.Builder.
        try {
            requestLocationServiceSettingsV21(activity, onFailureListener);
        } catch (Throwable throwable) {
            // Older Play Services: fall back to the reflective variant
            requestLocationServiceSettingsV20(activity, onFailureListener);
        }
    }


    @SuppressLint("MissingPermission")
    private static void requestLocationServiceSettingsV21(@NotNull Activity activity, OnFailureListener onFailureListener) {
        // The builder takes the update interval in milliseconds: 60 * 1000 = 60000 ms, one minute.
        LocationRequest locationRequest = new LocationRequest.Builder(60 * 1000).build();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // Binding the listener to the activity detaches it when the activity stops.
        LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build()).addOnFailureListener(activity, onFailureListener);
    }

    private static void requestLocationServiceSettingsV20(@NotNull Activity activity, OnFailureListener onFailureListener) {
        try {
            // The older factory method plus an explicit high-accuracy priority stands in for the
            // builder used above.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            try {
                // Errors inside the reflective lookup or invoke are only printed and do not fall
                // back to the settings screen. Only a failure while building the request reaches
                // the outer catch and opens that screen.
                Class<?> settingsClientClass = Class.forName("com.google.android.gms.location.SettingsClient");
                Constructor<?> constructor = settingsClientClass.getConstructor(Activity.class);
                Object settingsClientObject = constructor.newInstance(activity);
                Method checkLocationSettings = settingsClientClass.getMethod("checkLocationSettings", LocationSettingsRequest.class);
                Task<?> locationSettingTask = (Task<?>) checkLocationSettings.invoke(settingsClientObject, builder.build());

                locationSettingTask.addOnFailureListener(activity, onFailureListener);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } catch (Throwable throwable) {
            openLocationSetting(activity);
        }
    }
}
