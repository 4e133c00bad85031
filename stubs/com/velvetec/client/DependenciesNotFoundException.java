// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

public class DependenciesNotFoundException extends VelveTecClientException {
    /** The client cannot work here; the message adds what is missing. */
    public DependenciesNotFoundException(String missing) {
        super(Error.UNEXPECTED, "Dependencies not found: " + missing);
    }
}
