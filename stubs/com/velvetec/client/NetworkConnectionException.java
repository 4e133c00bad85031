// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

public class NetworkConnectionException extends VelveTecClientException {
    public NetworkConnectionException() {
        super(Error.NO_INTERNET_CONNECTION);
    }
}
