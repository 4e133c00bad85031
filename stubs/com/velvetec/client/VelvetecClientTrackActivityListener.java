// Stands in for the VelveTec geolocation SDK (no registry serves it), written from its callers.
package com.velvetec.client;

/** Called each time an activity of the app resumes. */
public interface VelvetecClientTrackActivityListener {
    void onTrackActivity();
}
