// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

/** Answers of geolocations, on the main thread. */
public interface VelveTecClientListener {
    void onGeolocationAvailable(String geolocation);

    void onGeolocationFailed(Error error, String payload);
}
