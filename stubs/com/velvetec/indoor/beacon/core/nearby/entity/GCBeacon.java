// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.indoor.beacon.core.nearby.entity;

/** An iBeacon seen during one scan window, with the average RSSI of its sightings. */
public class GCBeacon {
    private final String uuid;
    private final int major;
    private final int minor;
    private final double averageRssi;

    public GCBeacon(String uuid, int major, int minor, double averageRssi) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.averageRssi = averageRssi;
    }

    public String getUUID() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public double getAverageRssi() {
        return averageRssi;
    }
}
