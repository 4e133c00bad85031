/*
 * Holds an EncryptRequestException instance together with a start and an end time, all read and
 * replaced through plain getters and setters, which store values without checking order or range.
 */
package com.velvetec.location;

public final class DataUnavailableException {
    /**
     * Starts as a new instance rather than null, so the getter returns a non-null value unless the
     * setter is given null.
     */
    private EncryptRequestException encryptRequest = new EncryptRequestException();
    /**
     * Both times stay -1 until their setters are called.
     */
    private long startTime = -1;
    private long endTime = -1;

    public final EncryptRequestException getEncryptRequest() {
        return this.encryptRequest;
    }

    public final void setEncryptRequest(EncryptRequestException encryptRequest) {
        this.encryptRequest = encryptRequest;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
