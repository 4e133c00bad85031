// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

public class DataUnavailableException extends VelveTecClientException {
    /** The message adds which data is unavailable. */
    public DataUnavailableException(String what) {
        super(Error.UNEXPECTED, "Data unavailable: " + what);
    }
}
