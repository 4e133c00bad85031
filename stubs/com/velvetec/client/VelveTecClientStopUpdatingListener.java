// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

/** End of updating: Error.NONE when the app stopped it. */
public interface VelveTecClientStopUpdatingListener {
    void onStopUpdating(Error error, String payload);
}
