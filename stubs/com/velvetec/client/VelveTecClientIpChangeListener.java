// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

/** IP address reports of the my-IP service, on the main thread. */
public interface VelveTecClientIpChangeListener {
    void onMyIpSuccess(String ipAddress);

    void onMyIpFailure(int errorCode, String errorPayload, long timestamp);
}
