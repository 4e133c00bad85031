// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

/** The app's code for why it cancels a geolocation. */
public final class CancelReason {
    private final String code;

    private CancelReason(String code) {
        this.code = code;
    }

    /** A null or blank code gives null. */
    public static CancelReason fromCode(String code) {
        return code == null || code.isBlank() ? null : new CancelReason(code);
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }
}
