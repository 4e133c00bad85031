// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.indoor.beacon.core.nearby.scanner;

import com.velvetec.indoor.beacon.core.nearby.entity.BeaconScanningError;
import com.velvetec.indoor.beacon.core.nearby.entity.GCBeacon;

import java.util.List;

/** Beacon scanning events, on the main thread; onStop gets null when the app stopped it. */
public interface BeaconScannerListener {
    void onStart();

    void onBeaconFound(List<GCBeacon> beacons);

    void onBeaconNotFound();

    void onStop(BeaconScanningError error);
}
