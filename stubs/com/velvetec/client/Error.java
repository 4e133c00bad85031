// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

/** Result codes of the client; NONE means no error. */
public enum Error {
    NONE(0, "No error", false),
    UNEXPECTED(600, "Unexpected", true),
    NO_INTERNET_CONNECTION(602, "No internet connection", true),
    INVALID_LICENSE_FORMAT(606, "Invalid license format", false),
    UNAUTHORIZED_CLIENT_LICENSE(607, "Unauthorized client license", false),
    APP_CANCELS_REQUEST(610, "App cancels request", false),
    OPERATOR_CANCELS_REQUEST_LOCATION_SERVICE_DISABLED(611,
        "Operator cancels request because location service is disabled", false),
    GEOLOCATION_IN_PROGRESS(614, "Geolocation in progress", true),
    PERMISSIONS_NOT_GRANTED(615, "Permissions not granted", false),
    DEVICE_CALLBACK_NOT_FOUND(617, "Device callback not found", false),
    START_UPDATING_IN_PROGRESS(630, "Start updating in progress", false),
    DISABLED_BLUETOOTH(632, "Bluetooth is disabled", false),
    BLUETOOTH_PERMISSIONS_NOT_GRANTED(638, "Bluetooth permissions not granted.", false);

    private final int code;
    private final String message;
    private final boolean needRetry;

    Error(int code, String message, boolean needRetry) {
        this.code = code;
        this.message = message;
        this.needRetry = needRetry;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Whether the same call may succeed if tried again later. */
    public boolean isNeedRetry() {
        return needRetry;
    }
}
