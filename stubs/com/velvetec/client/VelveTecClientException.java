// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

/** Base of the client's checked exceptions: carries an Error; the message is the Error's. */
public class VelveTecClientException extends Exception {
    private final Error code;

    public VelveTecClientException(Error code) {
        this(code, code.getMessage());
    }

    protected VelveTecClientException(Error code, String message) {
        super(message);
        this.code = code;
    }

    public Error getCode() {
        return code;
    }
}
