// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

public class IsUpdatingLocationException extends VelveTecClientException {
    public IsUpdatingLocationException() {
        super(Error.START_UPDATING_IN_PROGRESS);
    }
}
