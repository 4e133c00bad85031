// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

public class PermissionNotGrantedException extends VelveTecClientException {
    public PermissionNotGrantedException() {
        super(Error.PERMISSIONS_NOT_GRANTED);
    }
}
