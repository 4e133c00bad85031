// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the remote geolocation service, which is a licence server in effect: it
 * authorises no licence, so every request is refused with 607 and a JSON payload that says so.
 * The answer comes later on the handler, as a reply from a server would.
 */
final class GeolocationService {
    /** error is null when the request is accepted; payload is the service's answer. */
    interface Callback {
        void onAnswer(Error error, String payload);
    }

    private final Handler handler;

    GeolocationService(Handler handler) {
        this.handler = handler;
    }

    void submit(JSONObject request, Callback callback) {
        Error error = Error.UNAUTHORIZED_CLIENT_LICENSE;
        JSONObject answer = new JSONObject();
        try {
            answer.put("status", "refused");
            answer.put("code", error.getCode());
            answer.put("message", error.getMessage());
            answer.put("detail", "the licence is not authorised for geolocation");
            answer.put("request_id", request.opt("request_id"));
            answer.put("user_session_id", request.opt("user_session_id"));
            answer.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            error = Error.UNEXPECTED;
        }
        Error result = error;
        String payload = answer.toString();
        handler.post(() -> callback.onAnswer(result, payload));
    }
}
