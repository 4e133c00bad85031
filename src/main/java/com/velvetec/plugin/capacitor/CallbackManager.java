/*
 * Holds Capacitor plugin calls that stay open for many results, in one map per callback type keyed
 * by callback id. The add methods mark a call keep-alive and store it. handleResult either
 * resolves the given call and removes it from its type's map, or resolves every stored call of
 * that type with the same data. handleError builds an error response through Utils and sends it
 * the same way. clearAllCalls releases and removes every call of one type. The callback type
 * string selects the map, and an unknown type maps to null.
 */
package com.velvetec.plugin.capacitor;

import com.velvetec.plugin.capacitor.util.Utils;
import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CallbackManager
{
    /**
     * These type keys are the only strings getCallsFromType maps to a store; any other string
     * yields null.
     */
    public static final String CALLBACK_TYPE_GEOLOCATION = "geolocation_callback";
    public static final String CALLBACK_TYPE_MYIP = "myip_callback";
    public static final String CALLBACK_TYPE_INDOOR = "indoor_callback";
    public static final String CALLBACK_BEACON = "beacon_callback";
    public static final String CALLBACK_TYPE_TRACK_ACTIVITY = "track_activity_callback";

    private String TAG = "CallbackManager";
    private Map< String, PluginCall > geolocationCalls = new HashMap<>();
    private Map< String, PluginCall > myIPCalls = new HashMap<>();
    private Map< String, PluginCall > indoorCalls = new HashMap<>();
    private Map< String, PluginCall > beaconCalls = new HashMap<>();
    private Map< String, PluginCall > trackActivityCalls = new HashMap<>();


    public void addGeolocationCallback ( PluginCall call ) {
        // Keep-alive lets the call be resolved more than once. Adding again with the same callback
        // id replaces the earlier entry.
        call.setKeepAlive( true );
        geolocationCalls.put( call.getCallbackId(), call );
    }

    public void addMyIPCallback ( PluginCall call ) {
        call.setKeepAlive( true );
        myIPCalls.put( call.getCallbackId(), call );
    }

    public void addIndoorCallback ( PluginCall call ) {
        call.setKeepAlive( true );
        indoorCalls.put( call.getCallbackId(), call );
    }

    public void addBeaconCallback ( PluginCall call ) {
        call.setKeepAlive( true );
        beaconCalls.put( call.getCallbackId(), call );
    }

    public void addTrackActivityCallback ( PluginCall call ) {
        call.setKeepAlive( true );
        trackActivityCalls.put( call.getCallbackId(), call );
    }

    public void handleError (
        PluginCall pluginCall,
        int errorCode,
        String errorMessage,
        String callbackType,
        boolean isClearCallback, Bridge bridge)
    {
        // Error responses carry only the code and message, with null in place of data.
        JSObject ret = Utils.createResponseData( errorCode, errorMessage, null );
        handleResult(pluginCall, ret, callbackType, isClearCallback, bridge);
    }

    public void handleResult(
        PluginCall pluginCall,
        JSObject ret,
        String callbackType,
        boolean isClearCallback, Bridge bridge)
    {

        // On the clearing path only this call is resolved, then removed and released. Otherwise
        // every stored call of the type gets the result, and pluginCall itself is resolved only if
        // it is stored there.
        if (isClearCallback) {
            pluginCall.resolve( ret );
            clearCallBack( pluginCall, callbackType, bridge );
        } else {
            responseAllCall( callbackType, ret );
        }

    }

    public void clearCallBack (
        PluginCall pluginCall,
        String callbackType, Bridge bridge)
    {

        String callbackId = pluginCall.getCallbackId();
        // Only the map for callbackType is searched, so a call stored under a different type stays
        // in place.
        if (null != callbackId) {

            PluginCall call = getCallsFromType( callbackType )
                .remove( callbackId );
            if (call != null) {
                // Releasing lets the bridge drop the kept-alive call.
                call.release( bridge );
            }
        }

    }

    /**
     * Unknown types return null; clearAllCalls and responseAllCall check for that before use.
     */
    private Map< String, PluginCall > getCallsFromType ( String callbackType )
    {
        switch ( callbackType ) {
            case CALLBACK_TYPE_GEOLOCATION:
                return geolocationCalls;
            case CALLBACK_TYPE_MYIP:
                return myIPCalls;
            case CALLBACK_TYPE_INDOOR:
                return indoorCalls;
            case CALLBACK_BEACON:
                return beaconCalls;
            case CALLBACK_TYPE_TRACK_ACTIVITY:
                return trackActivityCalls;
        }

        return null;
    }

    public void clearAllCalls (
        String callbackType, Bridge bridge )
    {
        // Any exception is printed and swallowed, so callers never see a failure here.
        try {
            Map< String, PluginCall > calls = getCallsFromType( callbackType );

            if (calls != null) {
                // remove through the iterator so the map can be emptied while iterating
                Iterator< String > callIds = calls.keySet().iterator();

                while ( callIds.hasNext() ) {
                    String callId = callIds.next();

                    if (null != callId) {

                        PluginCall call = calls.get( callId );
                        // The entry is removed before release, so it is gone even if release then
                        // throws.
                        callIds.remove();
                        if (call != null) {
                            call.release( bridge );
                        }
                    }

                }
            }

        } catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    private void responseAllCall (
        String callbackType,
        JSObject ret )
    {

        // Every stored call of the type is resolved with the same ret object. The calls stay
        // stored, so later results reach them too.
        try {
            Map< String, PluginCall > calls = getCallsFromType( callbackType );
            if (calls != null) {
                Set< String > callIds = calls.keySet();

                for ( String callId : callIds ) {
                    if (null != callId && calls.get( callId ) != null) {

                        calls.get( callId ).resolve( ret );
                    }

                }

            }
        } catch ( Exception e ) {
            // An exception ends the loop and is only printed, so calls later in the map may miss
            // this result.
            e.printStackTrace();
        }

    }

}
