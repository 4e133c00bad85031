package com.velvetec.internal;

import com.velvetec.devicedata2.core.workers.BuildConfig;

final class CollectDeviceDataWorker$5 implements BuildConfig.MandatoryListener {

    /**
     * Access to the parent object
     */
    private CollectDeviceDataWorker worker;

    /**
     * Callback notified when done
     */
    private BeaconScanningError.Callback callback;

    /**
     * Constructor to assign the value
     *
     * @param worker   Access to outer class
     * @param callback Callback to notify, may be null
     */
    CollectDeviceDataWorker$5(CollectDeviceDataWorker worker, BeaconScanningError.Callback callback) {
        this.worker = worker;
        this.callback = callback;
    }

    /**
     * Notifies the callback, if any.
     */
    @Override
    public final void onMandatoryDone() {
        if (callback != null) {
            callback.onStop();
        }
    }
}
