// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

/** Answer to cancelCurrentGeolocation, on the main thread. */
public interface VelveTecClientGeolocationCancellationListener {
    void onGeolocationCancellationFinished(boolean isSuccess, String message);
}
