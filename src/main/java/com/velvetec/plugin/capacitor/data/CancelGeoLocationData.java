/*
 * Reads a cancel request from a Capacitor plugin call; reason stays null when absent, while
 * message falls back to an empty string.
 */
package com.velvetec.plugin.capacitor.data;

import com.getcapacitor.PluginCall;

public class CancelGeoLocationData {

    private final String KEY_REASON = "reason";
    private final String KEY_MESSAGE = "message";

    //region variables
    public String reason;
    public String message;
    //endregion

    public CancelGeoLocationData(PluginCall call) {
        this.reason = call.getString(KEY_REASON, null);
        this.message = call.getString(KEY_MESSAGE, "");
    }
}
