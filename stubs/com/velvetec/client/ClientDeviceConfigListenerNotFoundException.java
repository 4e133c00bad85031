// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

public class ClientDeviceConfigListenerNotFoundException extends VelveTecClientException {
    public ClientDeviceConfigListenerNotFoundException() {
        super(Error.DEVICE_CALLBACK_NOT_FOUND);
    }
}
