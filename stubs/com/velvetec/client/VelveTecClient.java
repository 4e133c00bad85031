// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.velvetec.indoor.beacon.core.nearby.scanner.BeaconScanner;
import com.velvetec.indoor.beacon.core.nearby.scanner.BeaconScannerListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.DateTimeException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * The geolocation client: one per process. A geolocation takes a location fix and submits it,
 * with the session (licence, user, reason, custom fields), to the geolocation service. Every
 * listener is called on the main thread; the work runs there too, through posted callbacks.
 */
public class VelveTecClient {
    public static final long GEOLOCATION_TIMEOUT_MS = 30_000L;
    public static final long UPDATING_INTERVAL_MS = 60_000L;
    private static final String TAG = "VelveTecClient";
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static VelveTecClient instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationManager locationManager;
    private final ConnectivityManager connectivity;
    private final GeolocationService service = new GeolocationService(handler);
    private final MyIpMonitor myIp;
    private final BeaconScanner beacons;
    private final Map<String, String> customFields = Collections.synchronizedMap(new LinkedHashMap<>());

    private String license;
    private String userId;
    private String phoneNumber;
    private String reason;
    private ReasonCode reasonCode;
    private String sessionId;
    private String generatedSessionId;

    private VelveTecClientListener eventListener;
    private VelveTecClientStopUpdatingListener stopUpdatingListener;
    private VelveTecClientBluetoothListener bluetoothListener;
    private VelveTecClientDeviceConfigListener deviceConfigListener;
    private volatile VelvetecClientTrackActivityListener trackActivityListener;
    private Application.ActivityLifecycleCallbacks activityCallbacks;

    private Attempt current;
    private Updating updating;

    /** One geolocation: its listener is the event listener in place when it started. */
    private final class Attempt {
        final VelveTecClientListener listener;
        final Updating updating;
        final CancellationSignal signal = new CancellationSignal();
        final Runnable timeout = () -> finish(this, Error.UNEXPECTED, "Geolocation timed out");
        LocationListener singleUpdate;

        Attempt(VelveTecClientListener listener, Updating updating) {
            this.listener = listener;
            this.updating = updating;
        }
    }

    /** An updating run: geolocations one after another until stopped or refused. */
    private static final class Updating {
        final VelveTecClientListener listener;
        final VelveTecClientStopUpdatingListener stopListener;
        Runnable next;

        Updating(VelveTecClientListener listener, VelveTecClientStopUpdatingListener stopListener) {
            this.listener = listener;
            this.stopListener = stopListener;
        }
    }

    private VelveTecClient(Context context) throws DependenciesNotFoundException {
        this.context = context;
        locationManager = context.getSystemService(LocationManager.class);
        connectivity = context.getSystemService(ConnectivityManager.class);
        if (locationManager == null || connectivity == null) {
            throw new DependenciesNotFoundException("location or connectivity service");
        }
        myIp = new MyIpMonitor(connectivity, handler);
        beacons = new BeaconScanner(context, handler);
    }

    /** Creates the client at application start. */
    public static void autoInit(Application application) throws DependenciesNotFoundException {
        getInstance(application);
    }

    /**
     * The process's client. It is made anew only if the application context differs from the one
     * it was made with, which happens only when tests bring up a new application.
     */
    public static synchronized VelveTecClient getInstance(Context context) throws DependenciesNotFoundException {
        if (context == null) {
            throw new DependenciesNotFoundException("context");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            VelveTecClient created = new VelveTecClient(app);
            if (instance != null) {
                instance.shutDown();
            }
            instance = created;
        }
        return instance;
    }

    private void shutDown() {
        myIp.stop();
        beacons.stop();
        setTrackActivityListener(null);
        handler.removeCallbacksAndMessages(null);
    }

    //region Session

    public synchronized void setLicense(String license)
        throws InvalidLicenseFormatException, GeolocationInProgressException, IsUpdatingLocationException {
        if (isBlank(license)) {
            throw new InvalidLicenseFormatException();
        }
        checkIdle(this.license, license);
        this.license = license;
    }

    public synchronized void setUserId(String userId) throws GeolocationInProgressException, IsUpdatingLocationException {
        checkIdle(this.userId, userId);
        this.userId = userId;
    }

    public synchronized void setUserPhoneNumber(String phoneNumber)
        throws GeolocationInProgressException, IsUpdatingLocationException {
        checkIdle(this.phoneNumber, phoneNumber);
        this.phoneNumber = phoneNumber;
    }

    public synchronized void setGeolocationReason(String reason)
        throws GeolocationInProgressException, IsUpdatingLocationException {
        checkIdle(this.reason, reason);
        this.reason = reason;
    }

    public synchronized void setReasonCode(ReasonCode reasonCode)
        throws GeolocationInProgressException, IsUpdatingLocationException {
        checkIdle(this.reasonCode, reasonCode);
        this.reasonCode = reasonCode;
    }

    public synchronized ReasonCode getReasonCode() {
        return reasonCode;
    }

    /** A null or blank id means the client's generated one is used. */
    public synchronized void setUserSessionID(String sessionId)
        throws GeolocationInProgressException, IsUpdatingLocationException {
        String id = isBlank(sessionId) ? null : sessionId;
        checkIdle(this.sessionId, id);
        this.sessionId = id;
    }

    /** The id that was set, else a generated one that lasts until invalidateUserSession. */
    public synchronized String getCurrentUserSessionID() {
        if (sessionId != null) {
            return sessionId;
        }
        if (generatedSessionId == null) {
            generatedSessionId = UUID.randomUUID().toString();
        }
        return generatedSessionId;
    }

    public synchronized void invalidateUserSession() {
        sessionId = null;
        generatedSessionId = null;
    }

    /** The live map of custom fields sent with each geolocation. */
    public Map<String, String> getCustomFields() {
        return customFields;
    }

    /** A session value may change only while no geolocation or updating runs. */
    private void checkIdle(Object oldValue, Object newValue)
        throws GeolocationInProgressException, IsUpdatingLocationException {
        if (Objects.equals(oldValue, newValue)) {
            return;
        }
        if (updating != null) {
            throw new IsUpdatingLocationException();
        }
        if (current != null) {
            throw new GeolocationInProgressException();
        }
    }

    //endregion
    //region Listeners

    public synchronized void setEventListener(VelveTecClientListener listener) {
        eventListener = listener;
    }

    public synchronized void setStopUpdatingListener(VelveTecClientStopUpdatingListener listener) {
        stopUpdatingListener = listener;
    }

    public synchronized void setBluetoothListener(VelveTecClientBluetoothListener listener) {
        bluetoothListener = listener;
    }

    public synchronized void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener) {
        deviceConfigListener = listener;
    }

    /** onTrackActivity is called each time an activity of the app resumes; null stops it. */
    public synchronized void setTrackActivityListener(VelvetecClientTrackActivityListener listener) {
        trackActivityListener = listener;
        if (!(context instanceof Application) || (listener != null) == (activityCallbacks != null)) {
            return;
        }
        if (listener == null) {
            ((Application) context).unregisterActivityLifecycleCallbacks(activityCallbacks);
            activityCallbacks = null;
            return;
        }
        activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                VelvetecClientTrackActivityListener target = trackActivityListener;
                if (target != null) {
                    target.onTrackActivity();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        ((Application) context).registerActivityLifecycleCallbacks(activityCallbacks);
    }

    //endregion
    //region Geolocation

    public synchronized boolean isGeolocationInProgress() {
        return current != null;
    }

    public synchronized boolean isUpdating() {
        return updating != null;
    }

    /** Starts one geolocation; its answer goes to the event listener set now. */
    public synchronized void requestGeolocation() throws GeolocationInProgressException, IsUpdatingLocationException,
        InvalidLicenseFormatException, ClientDeviceConfigListenerNotFoundException, NetworkConnectionException,
        PermissionNotGrantedException {
        checkCanStart();
        startAttempt(eventListener, null);
    }

    /** Stops the geolocation in progress, whose listener then hears nothing more. */
    public void cancelCurrentGeolocation(CancelReason cancelReason, String message,
        VelveTecClientGeolocationCancellationListener listener) {
        Attempt cancelled;
        synchronized (this) {
            cancelled = current;
            if (cancelled != null) {
                current = null;
                release(cancelled);
            }
        }
        boolean success = cancelled != null;
        String answer = !success ? "No geolocation in progress to cancel"
            : isBlank(message) ? Error.APP_CANCELS_REQUEST.getMessage() : message;
        Log.i(TAG, "cancelCurrentGeolocation(" + cancelReason + "): " + answer);
        if (listener != null) {
            handler.post(() -> listener.onGeolocationCancellationFinished(success, answer));
        }
        if (success && cancelled.updating != null) {
            scheduleNext(cancelled.updating);
        }
    }

    /**
     * Starts geolocations one after another (each answer to the event listener set now, the next
     * one UPDATING_INTERVAL_MS after an answer) until stopUpdating or a licence refusal.
     */
    public synchronized void startUpdating() throws GeolocationInProgressException, IsUpdatingLocationException,
        InvalidLicenseFormatException, ClientDeviceConfigListenerNotFoundException, NetworkConnectionException,
        PermissionNotGrantedException {
        checkCanStart();
        checkBluetooth();
        updating = new Updating(eventListener, stopUpdatingListener);
        startAttempt(eventListener, updating);
    }

    /** Ends updating; the stop listener gets Error.NONE. */
    public void stopUpdating() {
        Updating running;
        synchronized (this) {
            running = updating;
        }
        if (running != null) {
            endUpdating(running, Error.NONE, "Updating stopped by the app");
        }
    }

    private void checkCanStart() throws GeolocationInProgressException, IsUpdatingLocationException,
        InvalidLicenseFormatException, ClientDeviceConfigListenerNotFoundException, NetworkConnectionException,
        PermissionNotGrantedException {
        if (updating != null) {
            throw new IsUpdatingLocationException();
        }
        if (current != null) {
            throw new GeolocationInProgressException();
        }
        if (isBlank(license)) {
            throw new InvalidLicenseFormatException();
        }
        if (deviceConfigListener == null) {
            throw new ClientDeviceConfigListenerNotFoundException();
        }
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new PermissionNotGrantedException();
        }
        if (!isNetworkConnected()) {
            throw new NetworkConnectionException();
        }
    }

    /** From Android 12 on, tells the bluetooth listener of missing permissions or a disabled adapter. */
    private void checkBluetooth() {
        VelveTecClientBluetoothListener listener = bluetoothListener;
        if (listener == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        if (!beacons.hasPermissions()) {
            handler.post(() -> listener.onBluetoothPermissionNotGranted(
                "BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions are needed to scan for beacons"));
            return;
        }
        if (!beacons.isBluetoothEnabled()) {
            handler.post(() -> listener.onBluetoothDisable("Bluetooth is off: indoor beacons cannot be used"));
        }
    }

    private void startAttempt(VelveTecClientListener listener, Updating run) {
        Attempt attempt = new Attempt(listener, run);
        current = attempt;
        handler.postDelayed(attempt.timeout, GEOLOCATION_TIMEOUT_MS);
        handler.post(() -> locate(attempt));
    }

    private synchronized boolean isCurrent(Attempt attempt) {
        return current == attempt;
    }

    /** On the main thread: asks about disabled providers, then takes a fix. */
    private void locate(Attempt attempt) {
        if (!isCurrent(attempt)) {
            return;
        }
        if (!isNetworkConnected()) {
            finish(attempt, Error.NO_INTERNET_CONNECTION, "No active network");
            return;
        }
        Set<String> disabled = new LinkedHashSet<>();
        String provider = null;
        for (String name : PROVIDERS) {
            if (isProviderEnabled(name)) {
                provider = provider == null ? name : provider;
            } else {
                disabled.add(name);
            }
        }
        VelveTecClientDeviceConfigListener configListener;
        synchronized (this) {
            configListener = deviceConfigListener;
        }
        if (provider == null && configListener != null
            && configListener.onLocationProvidersDisabled(Collections.unmodifiableSet(disabled))) {
            finish(attempt, Error.OPERATOR_CANCELS_REQUEST_LOCATION_SERVICE_DISABLED,
                "{\"disabled_providers\":" + new JSONArray(disabled) + "}");
            return;
        }
        try {
            Location fix = lastKnownFix();
            if (fix != null) {
                submit(attempt, fix);
            } else if (provider == null) {
                finish(attempt, Error.UNEXPECTED, "No location fix: the location providers are disabled");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                locationManager.getCurrentLocation(provider, attempt.signal, handler::post,
                    location -> onFix(attempt, location));
            } else {
                attempt.singleUpdate = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        onFix(attempt, location);
                    }

                    @Override
                    public void onStatusChanged(String name, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String name) {
                    }

                    @Override
                    public void onProviderDisabled(String name) {
                    }
                };
                locationManager.requestSingleUpdate(provider, attempt.singleUpdate, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            finish(attempt, Error.PERMISSIONS_NOT_GRANTED, "Location permission missing: " + e.getMessage());
        }
    }

    private void onFix(Attempt attempt, Location location) {
        if (location == null) {
            finish(attempt, Error.UNEXPECTED, "No location fix");
        } else if (isCurrent(attempt)) {
            submit(attempt, location);
        }
    }

    /** The most recent last known fix of the GPS, network and fused providers. */
    private Location lastKnownFix() {
        Location best = null;
        for (String name : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"}) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(name);
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private void submit(Attempt attempt, Location fix) {
        JSONObject request = new JSONObject();
        try {
            synchronized (this) {
                request.put("request_id", UUID.randomUUID().toString());
                request.put("license", license);
                request.put("user_id", userId);
                request.put("user_session_id", getCurrentUserSessionID());
                request.put("phone_number", phoneNumber);
                request.put("reason", reason);
                request.put("reason_code", reasonCode == null ? null : reasonCode.getCode());
            }
            synchronized (customFields) {
                request.put("custom_fields", new JSONObject(customFields));
            }
            JSONObject location = new JSONObject();
            location.put("latitude", fix.getLatitude());
            location.put("longitude", fix.getLongitude());
            if (fix.hasAccuracy()) {
                location.put("accuracy", fix.getAccuracy());
            }
            location.put("time", fix.getTime());
            location.put("provider", fix.getProvider());
            request.put("location", location);
            request.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            finish(attempt, Error.UNEXPECTED, "Request not built: " + e.getMessage());
            return;
        }
        service.submit(request, (error, payload) -> finish(attempt, error, payload));
    }

    /** Ends an attempt once (later calls for it are dropped) and delivers its answer. */
    private void finish(Attempt attempt, Error error, String payload) {
        synchronized (this) {
            if (current != attempt) {
                return;
            }
            current = null;
            release(attempt);
        }
        Updating run = attempt.updating;
        if (run != null && error == Error.UNAUTHORIZED_CLIENT_LICENSE) {
            endUpdating(run, error, payload);
            return;
        }
        if (attempt.listener != null) {
            if (error == null) {
                attempt.listener.onGeolocationAvailable(payload);
            } else {
                attempt.listener.onGeolocationFailed(error, payload);
            }
        }
        if (run != null) {
            scheduleNext(run);
        }
    }

    private void release(Attempt attempt) {
        handler.removeCallbacks(attempt.timeout);
        attempt.signal.cancel();
        if (attempt.singleUpdate != null) {
            locationManager.removeUpdates(attempt.singleUpdate);
        }
    }

    private synchronized void scheduleNext(Updating run) {
        if (updating != run) {
            return;
        }
        run.next = () -> {
            synchronized (this) {
                if (updating == run && current == null) {
                    startAttempt(run.listener, run);
                }
            }
        };
        handler.postDelayed(run.next, UPDATING_INTERVAL_MS);
    }

    private void endUpdating(Updating run, Error error, String payload) {
        synchronized (this) {
            if (updating != run) {
                return;
            }
            updating = null;
            if (run.next != null) {
                handler.removeCallbacks(run.next);
            }
            if (current != null && current.updating == run) {
                release(current);
                current = null;
            }
        }
        if (run.stopListener != null) {
            handler.post(() -> run.stopListener.onStopUpdating(error, payload));
        }
    }

    //endregion
    //region My IP, beacons, network time

    public void startMyIpService(VelveTecClientIpChangeListener listener) {
        myIp.start(listener);
    }

    public void stopMyIpService() {
        myIp.stop();
    }

    public void ackMyIpSuccess() {
        myIp.acknowledge();
    }

    public boolean isMyIpServiceRunning() {
        return myIp.isRunning();
    }

    public void startBeaconUpdating(BeaconScannerListener listener) {
        beacons.start(listener);
    }

    public void stopBeaconUpdating() {
        beacons.stop();
    }

    public boolean isBeaconUpdating() {
        return beacons.isScanning();
    }

    /** The system's network time (Android 13 on). */
    public Date getCurrentNetworkTime() throws DataUnavailableException {
        return new Date(networkTimeMillis());
    }

    /** Network time less device time, in milliseconds. */
    public long getTimeDrift() throws DataUnavailableException {
        return networkTimeMillis() - System.currentTimeMillis();
    }

    private static long networkTimeMillis() throws DataUnavailableException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            throw new DataUnavailableException("network time needs Android 13");
        }
        try {
            return SystemClock.currentNetworkTimeClock().millis();
        } catch (DateTimeException e) {
            throw new DataUnavailableException("no network time is known yet");
        }
    }

    //endregion

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("deprecation")
    private boolean isNetworkConnected() {
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private boolean isProviderEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.isBlank();
    }
}
