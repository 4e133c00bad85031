/*
 * Copies the geolocation request options from a Capacitor plugin call into public fields for the
 * plugin to read. Missing string keys leave their field null, the cancel flag defaults to false
 * and custom_fields defaults to an empty object.
 */
package com.velvetec.plugin.capacitor.data;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public class GeoLocationData {

    private final String KEY_REASON = "reason";
    private final String KEY_LICENSE = "license";
    private final String KEY_USER_ID = "user_id";
    private final String KEY_USER_SESSION_ID = "user_session_id";
    private final String KEY_PHONE_NUMBER = "phone_number";
    private final String KEY_REASON_CODE = "reason_code";
    private final String KEY_CANCEL_IF_LS_DISABLE = "cancel_if_ls_disabled";
    private final String KEY_CUSTOM_FIELDS = "custom_fields";

    //region variables
    public String reason;
    public String license;
    public String user_id;
    public String user_session_id;
    public String phone_number;
    public String reason_code;
    public boolean cancel_if_ls_disabled;
    public JSObject custom_fields;
    //endregion

    public GeoLocationData(PluginCall call) {
        this.license = call.getString(KEY_LICENSE, null);
        this.user_id = call.getString(KEY_USER_ID, null);
        this.user_session_id = call.getString(KEY_USER_SESSION_ID, null);
        this.phone_number = call.getString(KEY_PHONE_NUMBER, null);
        this.reason = call.getString(KEY_REASON, null);
        this.reason_code = call.getString(KEY_REASON_CODE, null);
        // getBoolean returns a boxed Boolean; Boolean.TRUE.equals turns a null result into false
        // instead of failing on unboxing.
        this.cancel_if_ls_disabled = Boolean.TRUE.equals(call.getBoolean(KEY_CANCEL_IF_LS_DISABLE, false));
        // When the key is absent, a fresh empty JSObject is used, so the field holds an object
        // rather than null.
        this.custom_fields = call.getObject(KEY_CUSTOM_FIELDS, new JSObject());
    }
}
