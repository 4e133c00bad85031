// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

/** Bluetooth problems found when updating starts. */
public interface VelveTecClientBluetoothListener {
    void onBluetoothDisable(String payload);

    void onBluetoothPermissionNotGranted(String payload);
}
