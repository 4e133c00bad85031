/*
 * Forwards Capacitor plugin requests and listeners to VelveTecClient. Geolocation and continuous
 * updating share initVelveTecClient, which resets custom fields, copies the caller's custom fields
 * and sets license, user, phone, reason and session values. Both skip that setup when a
 * geolocation or an update is already running, so a running session keeps its settings and only
 * receives new listeners. The My IP and beacon services set just the license and user id before
 * starting. Query methods return client state directly; only isGeolocationInProgress wraps its
 * answer in a JSON object.
 */
package com.velvetec.plugin.capacitor;

import android.content.Context;

import com.velvetec.client.CancelReason;
import com.velvetec.client.ClientDeviceConfigListenerNotFoundException;
import com.velvetec.client.DataUnavailableException;
import com.velvetec.client.DependenciesNotFoundException;
import com.velvetec.client.VelveTecClient;
import com.velvetec.client.VelveTecClientBluetoothListener;
import com.velvetec.client.VelveTecClientGeolocationCancellationListener;
import com.velvetec.client.VelveTecClientIpChangeListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientStopUpdatingListener;
import com.velvetec.client.VelvetecClientTrackActivityListener;
import com.velvetec.client.GeolocationInProgressException;
import com.velvetec.client.InvalidLicenseFormatException;
import com.velvetec.client.IsUpdatingLocationException;
import com.velvetec.client.NetworkConnectionException;
import com.velvetec.client.PermissionNotGrantedException;
import com.velvetec.client.ReasonCode;
import com.velvetec.indoor.beacon.core.nearby.scanner.BeaconScannerListener;
import com.velvetec.plugin.capacitor.data.CancelGeoLocationData;
import com.velvetec.plugin.capacitor.data.GeoLocationData;
import com.getcapacitor.JSObject;

import java.util.Iterator;

/**
 * Thin wrapper that gets the VelveTecClient singleton for each call and forwards plugin data and
 * listeners to it.
 */
public class VelveTecSDK
{

    /**
     * Key of the boolean in the object built by isGeolocationInProgress.
     */
    private final String JSON_KEY_IS_RUNNING = "is_running";

    // customFields params
    private final String CUSTOM_FIELD_KEY_ENVIRONMENT = "env";
    private final String CUSTOM_FIELD_KEY_VERSION = "wrapper_version";

    public JSObject isGeolocationInProgress (Context context) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );

        JSObject jsObject = new JSObject();
        jsObject.put( JSON_KEY_IS_RUNNING, client.isGeolocationInProgress() );

        return jsObject;
    }

    public void cancelCurrentGeolocation (Context context, CancelGeoLocationData data,
        VelveTecClientGeolocationCancellationListener listener ) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        // data.reason is turned into a CancelReason through fromCode, and data.message is passed
        // on as is.
        client.cancelCurrentGeolocation( CancelReason.fromCode( data.reason ), data.message, listener );
    }

    /**
     * Synchronized on this wrapper, as startUpdating is, so their check-then-setup steps cannot
     * interleave when called through the same instance.
     */
    public synchronized void requestGeolocation (Context context, GeoLocationData data,
        VelveTecClientListener listener)
        throws DependenciesNotFoundException,
        GeolocationInProgressException, IsUpdatingLocationException, InvalidLicenseFormatException,
        ClientDeviceConfigListenerNotFoundException, NetworkConnectionException, PermissionNotGrantedException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        // The listener is set before the running check, so a request that joins a running session
        // still replaces the event listener.
        client.setEventListener( listener );

        // When something is already running, setup is skipped: this request's license, user and
        // custom fields are ignored, and requestGeolocation runs on the existing state.
        if (client.isGeolocationInProgress() || client.isUpdating()) {
            client.requestGeolocation();
        } else {
            initVelveTecClient( client, data );
            client.requestGeolocation();
        }
    }

    public void startMyIpService (Context context, GeoLocationData data,
        VelveTecClientIpChangeListener listener ) throws DependenciesNotFoundException,
        GeolocationInProgressException, IsUpdatingLocationException, InvalidLicenseFormatException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        client.setLicense( data.license );
        client.setUserId( data.user_id );

        // Unlike requestGeolocation, there is no running check and no custom-field setup; only the
        // license and user id are pushed before starting.
        client.startMyIpService( listener );
    }

    public void stopMyIpService (Context context) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        client.stopMyIpService();
    }

    public void ackMyIpSuccess (Context context) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        client.ackMyIpSuccess();
    }

    public boolean isMyIpServiceRunning (Context context) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        return client.isMyIpServiceRunning();
    }

    public void startTrackActivity (Context context, VelvetecClientTrackActivityListener
        listener) throws DependenciesNotFoundException,
        GeolocationInProgressException, IsUpdatingLocationException, InvalidLicenseFormatException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        // Only registers the listener; no tracking call is made here.
        client.setTrackActivityListener( listener );
    }

    public String getCurrentUserSessionID (Context context) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        return client.getCurrentUserSessionID();
    }

    public void invalidateUserSessionID (Context context) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        client.invalidateUserSession();
    }

    public synchronized void startUpdating ( Context context, GeoLocationData data, VelveTecClientListener
        listener, VelveTecClientStopUpdatingListener stopListener, VelveTecClientBluetoothListener bluetoothListener ) throws DependenciesNotFoundException, GeolocationInProgressException, IsUpdatingLocationException, InvalidLicenseFormatException, ClientDeviceConfigListenerNotFoundException, NetworkConnectionException, PermissionNotGrantedException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        client.setEventListener( listener );
        // All three listeners are replaced even when an update is already running.
        client.setStopUpdatingListener( stopListener );
        client.setBluetoothListener( bluetoothListener );

        // Uses | rather than ||, so isGeolocationInProgress is called even when isUpdating is
        // true; the branch chosen is the same.
        if (client.isUpdating() | client.isGeolocationInProgress()) {
            client.startUpdating();
        } else {
            initVelveTecClient( client, data );
            client.startUpdating();
        }
    }

    public void stopUpdating (Context context) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        client.stopUpdating();

    }

    public boolean isIndoorUpdating (Context context) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        return client.isUpdating();
    }

    public String getReasonCode (Context context) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        // When no reason code is set, this returns an empty string rather than null.
        return client.getReasonCode() != null ? client.getReasonCode().getCode() : "";
    }

    public long getTimeDrift (Context context)
        throws DependenciesNotFoundException, DataUnavailableException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        return client.getTimeDrift();
    }

    public long getCurrentNetworkTime (Context context) throws
        DependenciesNotFoundException, DataUnavailableException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        // Converts the client's network time object to a long through getTime().
        return client.getCurrentNetworkTime().getTime();
    }

    private void initVelveTecClient (VelveTecClient client, GeoLocationData data) throws
        GeolocationInProgressException, IsUpdatingLocationException, InvalidLicenseFormatException
    {

        // The device-config listener ignores its argument and returns data.cancel_if_ls_disabled,
        // read from this data object each time it is invoked.
        client.setDeviceConfigEventListener( set -> data.cancel_if_ls_disabled );

        // Base fields go in first and caller fields after them, so a caller key "env" or
        // "wrapper_version" overrides the base value. A failure such as custom_fields being null
        // is printed and skipped, leaving only the fields added so far.
        try {
            setBaseCustomFields(client);
            Iterator< String > keys = data.custom_fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each value into a string, so a nested object is stored as its
                // JSON text.
                String value = data.custom_fields.optString(key);
                client.getCustomFields().put(key, value);
            }
        } catch ( Exception exception ) {
            exception.printStackTrace();
        }

        // Identity and reason values are set after the custom fields, and are set even when
        // custom-field copying failed.
        client.setLicense( data.license );
        client.setUserId( data.user_id );
        client.setUserPhoneNumber( data.phone_number );
        client.setGeolocationReason( data.reason );
        // data.reason_code is mapped through ReasonCode.fromCode before it is stored.
        client.setReasonCode( ReasonCode.fromCode( data.reason_code ) );
        client.setUserSessionID( data.user_session_id );
    }

    public void startBeaconUpdating (Context context, GeoLocationData data,
        BeaconScannerListener listener )
        throws DependenciesNotFoundException,
        GeolocationInProgressException, IsUpdatingLocationException, InvalidLicenseFormatException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );

        // As in startMyIpService, only the license and user id are set before starting.
        client.setLicense( data.license );
        client.setUserId( data.user_id );

        client.startBeaconUpdating( listener );

    }

    public void stopBeaconUpdating (Context context) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        client.stopBeaconUpdating();

    }

    public boolean isBeaconUpdating (Context context) throws DependenciesNotFoundException
    {
        VelveTecClient client = VelveTecClient.getInstance( context );
        return client.isBeaconUpdating();
    }

    private void setBaseCustomFields (VelveTecClient client) {
        // Clearing first drops custom fields left from an earlier request, so each setup starts
        // from just these two entries.
        client.getCustomFields().clear();
        client.getCustomFields().put(CUSTOM_FIELD_KEY_ENVIRONMENT, "capacitor");
        client.getCustomFields().put(CUSTOM_FIELD_KEY_VERSION, "1.5.0");
    }
}
