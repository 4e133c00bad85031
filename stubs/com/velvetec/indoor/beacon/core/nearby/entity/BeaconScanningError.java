// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.indoor.beacon.core.nearby.entity;

import com.velvetec.client.Error;

/** Why beacon scanning ended. */
public class BeaconScanningError {
    private final int code;
    private final String message;

    public BeaconScanningError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public BeaconScanningError(Error error) {
        this(error.getCode(), error.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
