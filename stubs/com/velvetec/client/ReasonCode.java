// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

import java.util.Objects;

/** The app's code for why it asks for a geolocation. */
public final class ReasonCode {
    private final String code;

    private ReasonCode(String code) {
        this.code = code;
    }

    /** A null or blank code gives null. */
    public static ReasonCode fromCode(String code) {
        return code == null || code.isBlank() ? null : new ReasonCode(code);
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ReasonCode && Objects.equals(code, ((ReasonCode) other).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }

    @Override
    public String toString() {
        return code;
    }
}
