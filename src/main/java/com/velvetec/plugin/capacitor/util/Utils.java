/*
 * Builds the JSObject payloads the plugin returns to JavaScript: response envelopes with code,
 * message and data, errors mapped from exceptions, permission-state maps and beacon event objects.
 * It also holds the JSON key names, Android SDK level checks and the list of accepted permission
 * names.
 */
package com.velvetec.plugin.capacitor.util;

import android.os.Build;

import com.velvetec.client.Error;
import com.velvetec.client.VelveTecClientException;
import com.velvetec.indoor.beacon.core.nearby.entity.BeaconScanningError;
import com.velvetec.indoor.beacon.core.nearby.entity.GCBeacon;
import com.velvetec.plugin.capacitor.VelveTecSDKPlugin;
import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Utils {
    /**
     * Wire values are given explicitly rather than taken from ordinal(), so reordering the
     * constants does not change the callback_type numbers sent to JavaScript.
     */
    public enum BeaconCallbackType {
        ON_START_BEACON_UPDATING(0),
        ON_BEACON_FOUND(1),
        ON_BEACON_NOT_FOUND(2),
        ON_STOP_BEACON_UPDATING(3);

        private final int value;

        BeaconCallbackType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static final String JSON_KEY_CODE = "code";
    public static final String JSON_KEY_MESSAGE = "message";
    public static final String JSON_KEY_DATA = "data";
    public static final String JSON_KEY_IS_NEED_RETRY = "is_need_retry";
    public static final String JSON_KEY_GEO_LOCATION_DATA = "geolocation";
    public static final String JSON_KEY_USER_SESSION_ID = "user_session_id";
    public static final String JSON_KEY_REASON_CODE = "reason_code";
    public static final String JSON_KEY_TIME_DRIFT = "time_drift";
    public static final String JSON_KEY_NETWORK_TIME = "network_time";
    public static final String JSON_KEY_TIMESTAMP = "timestamp";
    public static final String JSON_KEY_IP = "ip";
    public static final String JSON_KEY_CALLBACK_TYPE = "callback_type";
    public static final String JSON_KEY_ERROR_DATA = "error_data";
    public static final String JSON_KEY_LIST_BEACON = "list_beacon";
    public static final String JSON_KEY_AVERAGE_RSSI = "rssi";
    public static final String JSON_KEY_MAJOR = "major";
    public static final String JSON_KEY_MINOR = "minor";
    public static final String JSON_KEY_UUID = "uuid";
    public static final String JSON_KEY_IS_RUNNING = "is_running";

    public static final String VERSION = "1.5.0";
    public static final String ENV = "capacitor";

    public static final int LOCATION_SERVICE_REQUEST_CODE = 888;

    /**
     * code is always written, while message and data are omitted when null or blank; for example,
     * createResponseData(0, " ", null) yields {"code":0}.
     */
    public static JSObject createResponseData(int code, String message, JSObject data){
        JSObject dataResponse = new JSObject();
        dataResponse.put(JSON_KEY_CODE, code);

        if(isValidString(message)) {
            dataResponse.put(JSON_KEY_MESSAGE, message);
        }

        if(data != null) {
            dataResponse.put(JSON_KEY_DATA, data);
        }

        return dataResponse;
    }

    /**
     * A VelveTecClientException is mapped through its Error. Any other exception becomes code 660
     * with is_need_retry false.
     */
    public static JSObject createErrorFromException(Exception exception) {
        JSObject result;

        if (exception instanceof VelveTecClientException) {
            // The Error's own code and message win; the exception message is used only when the
            // Error is null or NONE.
            Error error = ((VelveTecClientException) exception).getCode();
            result = createGeoLocationError(error, exception.getMessage());
        } else {
            result = createResponseData(VelveTecSDKPlugin.GENERAL_ERROR_CODE, exception.getMessage(), null);
            result.put(JSON_KEY_IS_NEED_RETRY, false);
        }

        return result;
    }

    public static boolean isValidString(String value) {
        // True only for a non-null string with at least one non-whitespace character.
        return value != null && !value.isEmpty() && !value.isBlank();
    }

    public static JSObject createGeoLocationError(Error error, String message) {
        // A null or NONE error falls back to the general error code with the caller's message and
        // no is_need_retry key. Any other error supplies its own code, message and retry flag.
        if (error == null || error == Error.NONE) {
            return createResponseData(VelveTecSDKPlugin.GENERAL_ERROR_CODE, message, null);
        }

        JSObject result = createResponseData(error.getCode(), error.getMessage(), null);
        result.put(JSON_KEY_IS_NEED_RETRY, error.isNeedRetry());
        return result;
    }

    /**
     * S, Q and R are API levels 31, 29 and 30.
     */
    public static boolean hasS() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Accepts exactly coarse_location, location, background_location and bluetooth, compared
     * case-sensitively; null is rejected.
     */
    public static boolean isValidPermission(String permission){
        boolean result = permission != null;
        if(result){
            boolean isValidPermission = permission.equals("coarse_location") | permission.equals("location") | permission.equals("background_location");
            boolean isValidBlePermission = permission.equals("bluetooth");

            result = isValidPermission | isValidBlePermission;
        }
        return result;
    }

    /**
     * A null map gives an empty object; entries with a null key are skipped, and each
     * PermissionState value is stored as is under its name.
     */
    public static JSObject createPermissionsStates(Map<String, PermissionState> getPermissionStatesResult){
        JSObject dataPermissionResult = new JSObject();
        if(getPermissionStatesResult != null) {
            for (String name: getPermissionStatesResult.keySet()){
                if(name != null) {
                    dataPermissionResult.put(name, getPermissionStatesResult.get(name));
                }
            }
        }
        return dataPermissionResult;
    }
    //region Beacon Data
    public static JSObject convertGCBeaconToJson(GCBeacon beacon) {
        JSObject result = new JSObject();

        // If reading a field throws, the error is printed and the keys written so far are kept, so
        // a beacon can come back with only some of rssi, major, minor and uuid.
        try {
            result.put(JSON_KEY_AVERAGE_RSSI, beacon.getAverageRssi());

            result.put(JSON_KEY_MAJOR, beacon.getMajor());

            result.put(JSON_KEY_MINOR, beacon.getMinor());

            result.put(JSON_KEY_UUID, beacon.getUUID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * callback_type is always set. Only ON_STOP_BEACON_UPDATING adds error_data, and only when
     * error is non-null. Only ON_BEACON_FOUND adds list_beacon, an empty array when listBeacon is
     * null. The other types carry just the type.
     */
    public static JSObject createBeaconData(BeaconCallbackType beaconCallbackType, List<GCBeacon> listBeacon, BeaconScanningError error) {
        JSObject beaconData = new JSObject();

        beaconData.put(JSON_KEY_CALLBACK_TYPE, beaconCallbackType.getValue());

        switch (beaconCallbackType) {
            case ON_STOP_BEACON_UPDATING:
                if (error != null) {
                    final JSObject errorObj = new JSObject();
                    errorObj.put(JSON_KEY_CODE, error.getCode());
                    errorObj.put(JSON_KEY_MESSAGE, error.getMessage());
                    beaconData.put(JSON_KEY_ERROR_DATA, errorObj);
                }
                break;

            case ON_BEACON_FOUND:
                // One JSON object per beacon, in list order.
                final JSONArray beaconsData = new JSONArray();

                if (listBeacon != null) {
                    for (int i = 0; i < listBeacon.size(); i++) {
                        beaconsData.put(convertGCBeaconToJson(listBeacon.get(i)));
                    }
                }

                beaconData.put(JSON_KEY_LIST_BEACON, beaconsData);
                break;

            case ON_BEACON_NOT_FOUND:
            case ON_START_BEACON_UPDATING:
            default:
                break;
        }

        return beaconData;
    }
    //endregion Beacon Data
}
