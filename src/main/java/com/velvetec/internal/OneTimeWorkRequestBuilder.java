/*
 * ConfigEntry holding a com.velvetec.core BoundaryDownloadWorker as config, starting from a new
 * instance; the setter replaces it with any value, null included.
 */
package com.velvetec.internal;

import com.velvetec.core.BoundaryDownloadWorker;

public class OneTimeWorkRequestBuilder extends ConfigEntry {
    private BoundaryDownloadWorker config;

    public OneTimeWorkRequestBuilder() {
        this.config = new BoundaryDownloadWorker();
    }

    public final BoundaryDownloadWorker getConfig() {
        return this.config;
    }

    public final void setConfig(BoundaryDownloadWorker config) {
        this.config = config;
    }
}
