/*
 * Declares a beacon scanning component: applying a Config, registering result listeners per
 * BeaconId, finding, adding, reporting and removing sightings, setting a source, reporting scan
 * state, fetching a typed BeaconDevice and adding client listeners.
 */
package com.velvetec.internal;

import com.velvetec.client.ClientListener;

/**
 * Interface for Beacon implementation.
 */
public interface BeaconScanningError {
    void applyConfig(Config config);

    /**
     * Passed to the two-argument addSighting; CollectDeviceDataWorker$5 calls onStop on it when
     * its mandatory work is done.
     */
    interface Callback {
        void onStart();
        void onStop();
        void onError();
    }

    void registerBeacon(BeaconId beaconId, ResultDispatcher.Listener<BeaconResult> listener);
    BeaconNotFound findBeacon(BeaconSighting beaconSighting);

    boolean addSighting(BeaconSighting beaconSighting, Callback callback);

    void reportSighting(BeaconSighting beaconSighting);
    boolean removeSighting(BeaconSighting beaconSighting);

    void addSighting(BeaconSighting beaconSighting);

    void setSource(final BeaconSource beaconSource);

    boolean isScanning();

    /*
    * Get beacon device by id
    */
    <T extends BeaconDevice> T getBeacon(BeaconId beaconId, Class<T> cls);

    void addListener(ClientListener listener);
}
