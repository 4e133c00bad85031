/*
 * Bridges calls from the Capacitor JavaScript layer to a VelveTecSDK instance and reports results
 * back as JSObject payloads. Plain query and control methods resolve or reject their PluginCall at
 * once. Streaming methods register the call with CallbackManager under a named channel and push
 * each listener event through handleResult on that channel until a stop, a cancel or a stop event
 * clears it. The three grant methods share the isRequestRuntimePermissions flag and the
 * permissionAlias field with permissionCallBack, so only one permission request runs at a time and
 * the callback knows which aliases were asked for.
 */
package com.velvetec.plugin.capacitor;

import android.Manifest;

import com.velvetec.client.DependenciesNotFoundException;
import com.velvetec.client.Error;
import com.velvetec.client.VelveTecClientBluetoothListener;
import com.velvetec.client.VelveTecClientIpChangeListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientStopUpdatingListener;
import com.velvetec.client.VelvetecClientTrackActivityListener;
import com.velvetec.indoor.beacon.core.nearby.entity.BeaconScanningError;
import com.velvetec.indoor.beacon.core.nearby.entity.GCBeacon;
import com.velvetec.indoor.beacon.core.nearby.scanner.BeaconScannerListener;
import com.velvetec.plugin.capacitor.data.CancelGeoLocationData;
import com.velvetec.plugin.capacitor.data.GeoLocationData;
import com.velvetec.plugin.capacitor.util.Utils;
import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import com.getcapacitor.annotation.PermissionCallback;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Capacitor plugin that forwards JavaScript calls to VelveTecSDK and sends results back through
 * CallbackManager channels. The aliases below are the names the permission methods accept.
 * "location" covers coarse and fine, and "background_location" adds background on top of both.
 */
@CapacitorPlugin(
    name = "VelveTecSDK",
    permissions = {
        @Permission(alias = "coarse_location", strings = { Manifest.permission.ACCESS_COARSE_LOCATION }),
        @Permission(alias = "location", strings = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }),
        @Permission(alias = "background_location", strings = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION }),
        @Permission(alias = "bluetooth", strings = { Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN })
    }
)
public class VelveTecSDKPlugin extends Plugin
{

    private static final String TAG = "VelveTecSdkPlugin";

    // Codes placed in the "code" field of responses: 0 marks success and the 66x values are this
    // plugin's own results. They are used alongside SDK Error codes, which createGeoLocationError,
    // the bluetooth listeners and the permission check report instead.
    public static final int SUCCESS_CODE = 0;
    public static final int GENERAL_ERROR_CODE = 660;
    // Sent by onStopUpdating when indoor updating ends with Error.NONE, so JavaScript can tell a
    // plain stop apart from a location event.
    public static final int STOPPED_UPDATING_ERROR_CODE = 661;
    // Returned, through resolve rather than reject, when a grant method is called while another
    // permission request is still waiting for permissionCallBack.
    public static final int PERMISSION_ERROR_CODE = 662;

    // Holds pending calls per channel name. Each streaming start method pairs one add* call with
    // handleResult and clearAllCalls on a single fixed name: "geolocation_callback",
    // "myip_callback", "track_activity_callback", "indoor_callback" or "beacon_callback".
    private CallbackManager callbackManager = new CallbackManager();

    private VelveTecSDK implementation = new VelveTecSDK();

    // Guard against overlapping permission requests. A grant method sets it true before asking
    // Capacitor. It is set false only in the empty-list branch of grantRuntimePermissions and in
    // permissionCallBack, so if that callback never runs, later grant calls keep getting
    // PERMISSION_ERROR_CODE.
    private boolean isRequestRuntimePermissions = false;

    // Holds the aliases chosen by grantNecessaryPermissions or grantBackgroundLocationPermission.
    // grantRuntimePermissions sets it to null, which makes permissionCallBack rebuild the list
    // from the call's "permissions" array instead.
    private String[] permissionAlias;


    // The SDK builds the whole response object. Any exception becomes a rejection carrying its
    // message.
    @PluginMethod()
    public void isGeolocationInProgress(PluginCall call)
    {
        LogInstrumentation.d(TAG, "isGeolocationInProgress()");
        try
        {
            JSObject response = implementation.isGeolocationInProgress(getContext());
            call.resolve(response);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            call.reject(ex.getMessage(), ex);
        }
    }

    // Registers the cancel call on the same "geolocation_callback" channel as requestGeolocation
    // before cancelling, so its outcome reaches JavaScript like a geolocation result. The lambda
    // maps isSuccess to SUCCESS_CODE or GENERAL_ERROR_CODE and passes the SDK message along.
    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void cancelCurrentGeolocation(PluginCall call)
    {
        LogInstrumentation.d(TAG, "cancelCurrentGeolocation()");
        callbackManager.addGeolocationCallback(call);
        try
        {
            CancelGeoLocationData data = new CancelGeoLocationData(call);
            implementation.cancelCurrentGeolocation(getContext(), data, (isSuccess, message) -> {
                LogInstrumentation.d(TAG, "onGeolocationCancellationFinished: " + isSuccess + " | " + message);
                        JSObject response = Utils.createResponseData(isSuccess ? SUCCESS_CODE : GENERAL_ERROR_CODE, message, null);
                        callbackManager.handleResult(call, response, "geolocation_callback", true, bridge);
                        // Only a successful cancel clears the whole geolocation channel, which
                        // also drops calls still registered by requestGeolocation. After a failed
                        // cancel those calls stay registered.
                        if (isSuccess)
                        {
                            callbackManager.clearAllCalls("geolocation_callback", bridge);
                        }
                    }
            );
        }
        catch (Exception ex)
        {
            // An exception thrown while building CancelGeoLocationData or starting the cancel is
            // turned into a response and sent through handleResult, not through call.reject.
            ex.printStackTrace();
            JSObject response = Utils.createErrorFromException(ex);
            callbackManager.handleResult(call, response, "geolocation_callback", true, bridge);
        }

    }

    // One-shot geolocation request on "geolocation_callback". Both listener outcomes pass true to
    // handleResult, whereas the repeating listeners in startMyIpService, startUpdating and
    // startBeaconUpdating pass false.
    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void requestGeolocation(PluginCall call)
    {
        LogInstrumentation.d(TAG, "requestGeolocation()");
        callbackManager.addGeolocationCallback(call);
        try
        {
            GeoLocationData data = new GeoLocationData(call);
            implementation.requestGeolocation(getContext(), data, new VelveTecClientListener() {
                @Override
                public void onGeolocationAvailable(String geolocation)
                {
                    LogInstrumentation.d(TAG, "onGeolocationAvailable: " + geolocation);
                    JSObject data = new JSObject();
                    // The SDK delivers the geolocation as a string, and it is forwarded unparsed
                    // under "geolocation".
                    data.put("geolocation", geolocation);
                    JSObject response = Utils.createResponseData(SUCCESS_CODE, "Geolocation Available", data);
                    callbackManager.handleResult(call, response, "geolocation_callback", true, bridge);
                }

                @Override
                public void onGeolocationFailed(Error error, String payload)
                {
                    LogInstrumentation.d(TAG, "onGeolocationFailed: " + error.getCode() + " | " + error.getMessage());
                    // The failure code and message come from the SDK Error plus its payload via
                    // createGeoLocationError, not from this plugin's 66x codes.
                    JSObject response = Utils.createGeoLocationError(error, payload);
                    callbackManager.handleResult(call, response, "geolocation_callback", true, bridge);
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JSObject response = Utils.createErrorFromException(ex);
            callbackManager.handleResult(call, response, "geolocation_callback", true, bridge);
        }
    }

    // Repeating IP listener on "myip_callback". Listener events pass false to handleResult, while
    // an exception during start-up passes true. stopMyIpService clears the channel.
    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void startMyIpService(PluginCall call)
    {
        LogInstrumentation.d(TAG, "startMyIpService()");
        callbackManager.addMyIPCallback(call);
        try
        {
            GeoLocationData data = new GeoLocationData(call);
            implementation.startMyIpService(getContext(), data, new VelveTecClientIpChangeListener()
            {
                @Override
                public void onMyIpSuccess(String ipAddress)
                {
                    LogInstrumentation.d(TAG, "onMyIpSuccess: " + ipAddress);
                    JSObject data = new JSObject();
                    data.put("ip", ipAddress);
                    JSObject response = Utils.createResponseData(SUCCESS_CODE, "My Ip Success", data);
                    callbackManager.handleResult(call, response, "myip_callback", false, bridge);
                }

                @Override
                public void onMyIpFailure(int errorCode, String errorPayload, long timestamp)
                {
                    LogInstrumentation.d(TAG, "onMyIpFailure: " + errorCode + " | " + errorPayload);
                    // A failure carries the SDK's own errorCode, with its payload as the message.
                    // The event timestamp is added to the response after createResponseData builds
                    // it.
                    JSObject response = Utils.createResponseData(errorCode, errorPayload, null);
                    response.put("timestamp", timestamp);
                    callbackManager.handleResult(call, response, "myip_callback", false, bridge);
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JSObject response = Utils.createErrorFromException(ex);
            callbackManager.handleResult(call, response, "myip_callback", true, bridge);
        }
    }

    // Resolves before clearing the myip channel. If the SDK stop throws, the call is rejected and
    // the channel keeps its registered calls.
    @PluginMethod()
    public void stopMyIpService(PluginCall call)
    {
        LogInstrumentation.d(TAG, "stopMyIpService()");
        try
        {
            implementation.stopMyIpService(getContext());
            call.resolve();
            callbackManager.clearAllCalls("myip_callback", bridge);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            call.reject(ex.getMessage(), ex);
        }
    }

    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void startTrackActivity(PluginCall call)
    {
        LogInstrumentation.d(TAG, "startTrackActivity()");
        callbackManager.addTrackActivityCallback(call);
        try
        {
            implementation.startTrackActivity(getContext(), new VelvetecClientTrackActivityListener()
            {
                @Override
                public void onTrackActivity()
                {
                    // Each activity event sends an empty object, so JavaScript learns only that
                    // the event happened.
                    JSObject jsObject = new JSObject();
                    callbackManager.handleResult(call, jsObject, "track_activity_callback", false, bridge);
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JSObject response = Utils.createErrorFromException(ex);
            callbackManager.handleResult(call, response, "track_activity_callback", true, bridge);
        }
    }

    @PluginMethod()
    public void ackMyIpSuccess(PluginCall call)
    {
        LogInstrumentation.d(TAG, "ackMyIpSuccess()");
        try
        {
            implementation.ackMyIpSuccess(getContext());
            call.resolve();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            call.reject(ex.getMessage(), ex);
        }
    }

    // Answers under "is_running", the same key used by isIndoorUpdating, isBeaconUpdating and
    // androidIsDeviceLocationServiceSettingEnable.
    @PluginMethod()
    public void isMyIpServiceRunning(PluginCall call)
    {
        LogInstrumentation.d(TAG, "isMyIpServiceRunning()");
        try
        {
            JSObject response = new JSObject();
            response.put("is_running", implementation.isMyIpServiceRunning(getContext()));
            call.resolve(response);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            call.reject(ex.getMessage(), ex);
        }
    }

    @PluginMethod()
    public void getCurrentUserSessionID(PluginCall call)
    {
        LogInstrumentation.d(TAG, "getCurrentUserSessionID()");
        try
        {
            JSObject response = new JSObject();
            // The SDK value is passed through unchanged under "user_session_id".
            response.put("user_session_id", implementation.getCurrentUserSessionID(getContext()));
            call.resolve(response);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            call.reject(ex.getMessage(), ex);
        }
    }

    @PluginMethod()
    public void invalidateUserSessionID(PluginCall call)
    {
        LogInstrumentation.d(TAG, "invalidateUserSessionID()");
        try
        {
            implementation.invalidateUserSessionID(getContext());
            call.resolve();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            call.reject(ex.getMessage(), ex);
        }
    }

    // Indoor updating stream on "indoor_callback" with three listeners: location results, a stop
    // event and bluetooth problems. Every listener event passes false to handleResult. Only the
    // stop listener clears the channel, and stopUpdating does not clear it itself.
    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void startUpdating(PluginCall call)
    {
        LogInstrumentation.d(TAG, "startUpdating()");
        callbackManager.addIndoorCallback(call);
        try
        {
            GeoLocationData data = new GeoLocationData(call);
            implementation.startUpdating(getContext(), data, new VelveTecClientListener()
                    {
                        @Override
                        public void onGeolocationAvailable(String geolocation)
                        {
                            LogInstrumentation.d(TAG, "onGeolocationAvailable: " + geolocation);
                            JSObject data = new JSObject();
                            data.put("geolocation", geolocation);
                            JSObject response = Utils.createResponseData(SUCCESS_CODE, "Geolocation Available", data);
                            callbackManager.handleResult(call, response, "indoor_callback", false, bridge);
                        }

                        @Override
                        public void onGeolocationFailed(Error error, String payload)
                        {
                            LogInstrumentation.d(TAG, "onGeolocationFailed: " + error.getCode() + " | " + error.getMessage());
                            JSObject response = Utils.createGeoLocationError(error, payload);
                            callbackManager.handleResult(call, response, "indoor_callback", false, bridge);
                        }
                    },
                    new VelveTecClientStopUpdatingListener()
                    {
                        @Override
                        public void onStopUpdating(Error error, String payload)
                        {
                            // A stop without an error object is a stop without a failure.
                            if (error == null) error = Error.NONE;
                            LogInstrumentation.d(TAG, "onStopUpdating: " + error.getCode() + " | " + error.getMessage());
                            // A real error goes out through createGeoLocationError. Error.NONE
                            // becomes STOPPED_UPDATING_ERROR_CODE, with a message made of NONE's
                            // text, ". " and the payload, so a normal stop still arrives as code
                            // 661. A null payload shows up as the text null.
                            JSObject response =
                                    error != Error.NONE ?
                                    Utils.createGeoLocationError(error, payload) :
                                    Utils.createResponseData(STOPPED_UPDATING_ERROR_CODE, error.getMessage() + ". " + payload, null);
                            // The stop response is sent before the channel is cleared, so the
                            // registered call still receives it.
                            callbackManager.handleResult(call, response, "indoor_callback", false, bridge);
                            callbackManager.clearAllCalls("indoor_callback", bridge);
                        }
                    },
                    new VelveTecClientBluetoothListener()
                    {
                        @Override
                        public void onBluetoothDisable(String payload)
                        {
                            LogInstrumentation.d(TAG, "onBluetoothDisable: " + payload);
                            int errorCode = Error.DISABLED_BLUETOOTH.getCode();
                            // A payload that Utils.isValidString rejects is replaced by the SDK's
                            // default DISABLED_BLUETOOTH message, and the code always comes from
                            // that Error.
                            String message = !Utils.isValidString(payload) ? Error.DISABLED_BLUETOOTH.getMessage() : payload;
                            JSObject response = Utils.createResponseData(errorCode, message, null);
                            callbackManager.handleResult(call, response, "indoor_callback", false, bridge);
                        }

                        @Override
                        public void onBluetoothPermissionNotGranted(String payload)
                        {
                            LogInstrumentation.d(TAG, "onBluetoothPermissionNotGranted: " + payload);
                            int errorCode = Error.BLUETOOTH_PERMISSIONS_NOT_GRANTED.getCode();
                            // Same fallback as onBluetoothDisable, using the
                            // BLUETOOTH_PERMISSIONS_NOT_GRANTED error.
                            String message = !Utils.isValidString(payload) ? Error.BLUETOOTH_PERMISSIONS_NOT_GRANTED.getMessage() : payload;
                            JSObject response = Utils.createResponseData(errorCode, message, null);
                            callbackManager.handleResult(call, response, "indoor_callback", false, bridge);
                        }
                    }
            );
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JSObject response = Utils.createErrorFromException(ex);
            // A start-up exception passes true to handleResult, unlike the listener events above.
            callbackManager.handleResult(call, response, "indoor_callback", true, bridge);
        }
    }

    // Only DependenciesNotFoundException is caught here, unlike the methods that catch Exception,
    // so any other runtime exception from the SDK leaves this method. The indoor channel is
    // cleared in onStopUpdating, not here.
    @PluginMethod()
    public void stopUpdating(PluginCall call)
    {
        LogInstrumentation.d(TAG, "stopUpdating()");
        try
        {
            implementation.stopUpdating(getContext());
            call.resolve();
        }
        catch (DependenciesNotFoundException ex)
        {
            ex.printStackTrace();
            call.reject(ex.getMessage(), ex);
        }
    }

    // Same narrow catch as stopUpdating. The SDK flag is reported under "is_running".
    @PluginMethod()
    public void isIndoorUpdating(PluginCall call)
    {
        LogInstrumentation.d(TAG, "isIndoorUpdating()");
        try
        {
            JSObject response = new JSObject();
            response.put("is_running", implementation.isIndoorUpdating(getContext()));
            call.resolve(response);
        }
        catch (DependenciesNotFoundException ex)
        {
            ex.printStackTrace();
            call.reject(ex.getMessage(), ex);
        }
    }

    // Same narrow catch as stopUpdating. The SDK's reason code is passed through under
    // "reason_code" without mapping.
    @PluginMethod()
    public void getReasonCode(PluginCall call)
    {
        LogInstrumentation.d(TAG, "getReasonCode()");
        try
        {
            JSObject response = new JSObject();
            response.put("reason_code", implementation.getReasonCode(getContext()));
            call.resolve(response);
        }
        catch (DependenciesNotFoundException ex)
        {
            ex.printStackTrace();
            call.reject(ex.getMessage(), ex);
        }
    }

    // Requests the aliases listed in the call's "permissions" array after getListPermissions maps
    // them for this device. A second request made while one is pending resolves with
    // PERMISSION_ERROR_CODE and no data.
    @PluginMethod()
    public void grantRuntimePermissions(PluginCall call)
    {
        LogInstrumentation.d(TAG, "grantRuntimePermissions()");
        // Check if the isRequestRuntimePermissions = true mean another permissions request is running
        if (isRequestRuntimePermissions)
        {
            JSObject response = Utils.createResponseData(PERMISSION_ERROR_CODE, "Another Permissions Request is running", null);
            LogInstrumentation.d(TAG, "permissionCallBack response: " + response.toString());
            call.resolve(response);
            return;
        }

        // Set before the early return below so that concurrent grant calls are turned away. The
        // empty-list branch resets it itself.
        isRequestRuntimePermissions = true;

        // Clearing the shared field tells permissionCallBack to rebuild the alias list from this
        // call, rather than reuse aliases left by an earlier grant method.
        permissionAlias = null;
        // Get list permissions/aliases from the call's JSArray
        String[] permissions = getListPermissions(call.getArray("permissions"));

        // Check if permissions/aliases is empty
        if (permissions == null || permissions.length == 0)
        {
            // When nothing is requestable on this device, for example only "bluetooth" while
            // Utils.hasS() is false, the call succeeds at once with the current states and no
            // prompt.
            JSObject response = Utils.createResponseData(SUCCESS_CODE, "No permission alias was provided", Utils.createPermissionsStates(getPermissionStates()));
            LogInstrumentation.d(TAG, "permissionCallBack response: " + response.toString());
            isRequestRuntimePermissions = false;
            call.resolve(response);
            return;
        }

        // Request permissions for aliases
        requestPermissionForAliases(permissions, call, "permissionCallBack");
    }

    // Asks for "location" plus "bluetooth" when Utils.hasS() is true, otherwise just "location".
    // The aliases go straight to Capacitor without passing through getListPermissions.
    @PluginMethod()
    public void grantNecessaryPermissions(PluginCall call)
    {
        LogInstrumentation.d(TAG, "grantNecessaryPermissions()");
        // Check if the isRequestRuntimePermissions = true mean another permissions request is running
        if (isRequestRuntimePermissions)
        {
            JSObject response = Utils.createResponseData(PERMISSION_ERROR_CODE, "Another Permissions Request is running", null);
            LogInstrumentation.d(TAG, "permissionCallBack response: " + response.toString());
            call.resolve(response);
            return;
        }

        isRequestRuntimePermissions = true;

        if (Utils.hasS())
        {
            permissionAlias = new String[]{"location", "bluetooth"};
        }
        else
        {
            permissionAlias = new String[]{"location"};
        }

        // Request permissions for aliases
        requestPermissionForAliases(permissionAlias, call, "permissionCallBack");
    }

    // Uses "background_location", which covers coarse, fine and background together, when
    // Utils.hasQ() is true, and "location" otherwise. Unlike getListPermissions, it does not first
    // check whether location is already granted on devices where Utils.hasR() is true.
    @PluginMethod()
    public void grantBackgroundLocationPermission(PluginCall call)
    {
        LogInstrumentation.d(TAG, "grantBackgroundLocationPermission()");
        // Check if the isRequestRuntimePermissions = true mean another permissions request is running
        if (isRequestRuntimePermissions)
        {
            JSObject response = Utils.createResponseData(PERMISSION_ERROR_CODE, "Another Permissions Request is running", null);
            LogInstrumentation.d(TAG, "permissionCallBack response: " + response.toString());
            call.resolve(response);
            return;
        }

        isRequestRuntimePermissions = true;

        if (Utils.hasQ())
        {
            permissionAlias = new String[]{"background_location"};
        }
        else
        {
            permissionAlias = new String[]{"location"};
        }

        // Request permissions for aliases
        requestPermissionForAliases(permissionAlias, call, "permissionCallBack");
    }

    // Runs after Capacitor finishes a request started by a grant method. It reuses permissionAlias
    // when set; otherwise it rebuilds the list from the call, which re-reads the current states.
    // For example, "background_location" on a hasR device that has just been granted location now
    // maps to "background_location" instead of "location". It resolves with the plugin's
    // permission states and resets the guard flag on every path.
    @PermissionCallback
    private void permissionCallBack(PluginCall call)
    {
        LogInstrumentation.d(TAG, "permissionCallBack()");
        String[] permissions = permissionAlias == null ? getListPermissions(call.getArray("permissions")) : permissionAlias;

        // Check if permissions/aliases is empty
        if (permissions == null || permissions.length <= 0)
        {
            JSObject response = Utils.createResponseData(SUCCESS_CODE, "No permission alias was provided", Utils.createPermissionsStates(getPermissionStates()));
            LogInstrumentation.d(TAG, "permissionCallBack response: " + response.toString());
            isRequestRuntimePermissions = false;
            call.resolve(response);
            return;
        }

        // Check if all permissions/aliases are granted
        boolean isAllGranted = true;

        // Only aliases accepted by Utils.isValidPermission are counted, so an unrecognised entry
        // is skipped and cannot fail the result. Example: for ["location", "bluetooth"], both
        // valid, with location granted and bluetooth denied, isAllGranted ends false and the code
        // is PERMISSIONS_NOT_GRANTED.
        for (int i = 0; i < permissions.length; i++)
        {
            // Check if permission is valid
            if (Utils.isValidPermission(permissions[i]))
            {
                isAllGranted = isAllGranted && getPermissionState(permissions[i]) == PermissionState.GRANTED;
            }
        }

        try
        {
            // Get the permission list with states
            JSObject permissionStates = Utils.createPermissionsStates(getPermissionStates());
            // Create the final response
            JSObject response = Utils.createResponseData(
                    isAllGranted ? SUCCESS_CODE : com.velvetec.client.Error.PERMISSIONS_NOT_GRANTED.getCode(),
                    isAllGranted ? "All permissions are granted" : com.velvetec.client.Error.PERMISSIONS_NOT_GRANTED.getMessage(),
                    permissionStates
            );

            LogInstrumentation.d(TAG, "permissionCallBack response: " + response.toString());
            isRequestRuntimePermissions = false;
            call.resolve(response);
        }
        catch (Exception ex)
        {
            // The flag is reset here too, so a failure while building the response does not block
            // later grant calls.
            ex.printStackTrace();
            isRequestRuntimePermissions = false;
            call.reject(ex.getMessage(), ex);
        }

    }

    // Maps requested alias names to the ones that apply on this device. It returns null rather
    // than an empty array when none remain, and both callers check for null and for length.
    // Duplicates are kept: ["location", "coarse_location"] with Utils.hasS() false yields
    // ["location", "location"].
    private String[] getListPermissions(JSArray permissionsList)
    {

        List<String> permissions = new ArrayList<>();

        if (permissionsList != null)
        {
            for (int i = 0; i < permissionsList.length(); i++)
            {
                try
                {
                    String permission = permissionsList.getString(i);

                    // Android Q or higher request background location
                    if (permission.equals("background_location"))
                    {
                        // When Utils.hasQ() is false, background_location is dropped entirely.
                        // When Utils.hasR() is true the request takes two steps: while "location"
                        // is not granted, "location" is requested instead, and only a later call
                        // made with location granted asks for background.
                        if (Utils.hasQ())
                        {
                            // Android 11 or higher
                            if (Utils.hasR())
                            {
                                // If device have not granted location permissions
                                if (getPermissionState("location") != PermissionState.GRANTED)
                                {
                                    // req_permissions = location
                                    permissions.add("location");
                                }
                                // Or device already granted location permissions
                                else
                                {
                                    // req_permissions = background
                                    permissions.add("background_location");
                                }
                            }
                            else
                            {
                                permissions.add("background_location");
                            }
                        }
                    }
                    // Android S or higher request bluetooth permission
                    else if (permission.equals("bluetooth"))
                    {
                        if (Utils.hasS())
                        {
                            permissions.add(permission);
                        }
                    }
                    // Android S or higher request coarse location permission
                    // Android R or lower request location permission
                    else if (permission.equals("coarse_location"))
                    {
                        if (Utils.hasS())
                        {
                            permissions.add(permission);
                        }
                        else
                        {
                            permissions.add("location");
                        }
                    }
                    // Other cases check for all permissions
                    else
                    {
                        // Check if permission is valid
                        if (Utils.isValidPermission(permission))
                        {
                            permissions.add(permission);
                        }
                    }
                }
                catch (JSONException e)
                {
                    // A JSONException from reading an entry is rethrown unchecked, which ends the
                    // mapping and the calling method together.
                    throw new RuntimeException(e);
                }
            }
        }

        // Each final alias is copied into the result array one by one and logged on the way.
        if (permissions.size() > 0)
        {
            String[] result = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++)
            {
                LogInstrumentation.d(TAG, "permission: " + permissions.get(i));
                result[i] = permissions.get(i);
            }
            return result;
        }

        return null;
    }

    // Reads the device location service setting through VelvetecHelper rather than the SDK and
    // reports it under "is_running". There is no try block, so any exception leaves the method.
    @PluginMethod()
    public void androidIsDeviceLocationServiceSettingEnable(PluginCall call)
    {
        JSObject response = new JSObject();
        response.put("is_running", VelvetecHelper.isLocationServiceSettingEnable(getContext()));
        call.resolve(response);
    }

    // Resolves right away without waiting for the user. When location service is off, it only
    // shows the enable prompt tied to Utils.LOCATION_SERVICE_REQUEST_CODE, so the call result does
    // not say whether the setting was turned on.
    @PluginMethod()
    public void androidEnableDeviceLocationServiceSetting(PluginCall call)
    {

        if (!VelvetecHelper.isLocationServiceSettingEnable(getContext()))
        {
            // show_explanation_popup defaults to true. Boolean.TRUE.equals turns a null Boolean
            // into false instead of failing on unboxing.
            boolean isShowExplanation = Boolean.TRUE.equals(call.getBoolean("show_explanation_popup", true));
            // When explanation_content is absent, the value handed to the popup is whatever
            // getString returns for a missing key.
            String messageExplanation = call.getString("explanation_content");
            VelvetecHelper.showPopupEnableLocationServiceSetting(getActivity(), Utils.LOCATION_SERVICE_REQUEST_CODE, isShowExplanation, messageExplanation);
        }

        call.resolve();
    }

    // Always resolves: a failure puts Error.UNEXPECTED's code and the exception message into the
    // response, so JavaScript must read "code" rather than rely on promise rejection.
    @PluginMethod()
    public void getTimeDrift(PluginCall call)
    {
        JSObject response = new JSObject();
        try
        {
            response.put("time_drift", implementation.getTimeDrift(getContext()));
            response.put("code", SUCCESS_CODE);
        }
        catch (Exception ex)
        {
            response.put("code", Error.UNEXPECTED.getCode());
            response.put("message", ex.getMessage());
            ex.printStackTrace();
        }
        call.resolve(response);
    }

    // Same always-resolve pattern as getTimeDrift, with the value under "network_time".
    @PluginMethod()
    public void getCurrentNetworkTime(PluginCall call)
    {
        JSObject response = new JSObject();
        try
        {
            response.put("network_time", implementation.getCurrentNetworkTime(getContext()));
            response.put("code", SUCCESS_CODE);
        }
        catch (Exception ex)
        {
            response.put("code", Error.UNEXPECTED.getCode());
            response.put("message", ex.getMessage());
            ex.printStackTrace();
        }
        call.resolve(response);
    }


    // Beacon scan stream on "beacon_callback". Each scanner event is wrapped by
    // Utils.createBeaconData with its BeaconCallbackType, so JavaScript tells start, found,
    // not-found and stop apart by type. onStop sends its response and then clears the channel.
    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void startBeaconUpdating(PluginCall call)
    {
        LogInstrumentation.d(TAG, "startBeaconUpdating()");
        callbackManager.addBeaconCallback(call);
        try
        {
            GeoLocationData data = new GeoLocationData(call);
            implementation.startBeaconUpdating(getContext(), data, new BeaconScannerListener()
            {
                @Override
                public void onStart()
                {
                    JSObject response = Utils.createBeaconData(Utils.BeaconCallbackType.ON_START_BEACON_UPDATING, null, null);
                    callbackManager.handleResult(call, response, "beacon_callback", false, bridge);
                }

                @Override
                public void onBeaconFound(List<GCBeacon> beaconList)
                {
                    JSObject response = Utils.createBeaconData(Utils.BeaconCallbackType.ON_BEACON_FOUND, beaconList, null);
                    callbackManager.handleResult(call, response, "beacon_callback", false, bridge);
                }

                @Override
                public void onBeaconNotFound()
                {
                    JSObject response = Utils.createBeaconData(Utils.BeaconCallbackType.ON_BEACON_NOT_FOUND, null, null);
                    callbackManager.handleResult(call, response, "beacon_callback", false, bridge);
                }

                @Override
                public void onStop(BeaconScanningError beaconScanningError)
                {
                    // The scanning error is attached only to the stop event, while found events
                    // carry the beacon list instead.
                    JSObject response = Utils.createBeaconData(Utils.BeaconCallbackType.ON_STOP_BEACON_UPDATING, null, beaconScanningError);
                    callbackManager.handleResult(call, response, "beacon_callback", false, bridge);
                    callbackManager.clearAllCalls("beacon_callback", bridge);
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JSObject response = Utils.createErrorFromException(ex);
            callbackManager.handleResult(call, response, "beacon_callback", true, bridge);
        }
    }

    // Resolves and then clears the beacon channel itself; the stop listener in startBeaconUpdating
    // also clears it. If the SDK stop throws, the call is rejected and the channel is left as it
    // was.
    @PluginMethod()
    public void stopBeaconUpdating(PluginCall call)
    {
        LogInstrumentation.d(TAG, "stopBeaconUpdating()");
        try
        {
            implementation.stopBeaconUpdating(getContext());
            call.resolve();
            callbackManager.clearAllCalls("beacon_callback", bridge);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            call.reject(ex.getMessage(), ex);
        }
    }

    // Catches only DependenciesNotFoundException, like the indoor status queries, and reports the
    // state under "is_running".
    @PluginMethod()
    public void isBeaconUpdating(PluginCall call)
    {
        LogInstrumentation.d(TAG, "isBeaconUpdating()");
        try
        {
            JSObject response = new JSObject();
            response.put("is_running", implementation.isBeaconUpdating(getContext()));
            call.resolve(response);
        }
        catch (DependenciesNotFoundException ex)
        {
            ex.printStackTrace();
            call.reject(ex.getMessage(), ex);
        }
    }


}
