// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

public class InvalidLicenseFormatException extends VelveTecClientException {
    public InvalidLicenseFormatException() {
        super(Error.INVALID_LICENSE_FORMAT);
    }
}
