/*
 * Holds an Error, a name and an ErrorDetails as the constructor received them; no setters exist
 * and nothing is checked, so any of them may be null.
 */
package com.velvetec.client;

final class ErrorInfo {
    private Error error;
    private String name;
    private ErrorDetails details;

    public ErrorInfo(Error error, String name, ErrorDetails details) {
        this.error = error;
        this.name = name;
        this.details = details;
    }

    public final Error getError() {
        return this.error;
    }

    public final String getName() {
        return this.name;
    }

    public final ErrorDetails getDetails() {
        return this.details;
    }
}
