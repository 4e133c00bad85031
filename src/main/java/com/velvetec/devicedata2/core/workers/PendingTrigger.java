/*
 * Pairs a queued TriggerEvent with the callback to notify for it. The provider matches queue
 * entries by the trigger's identity, not by the callback.
 */
package com.velvetec.devicedata2.core.workers;

import com.velvetec.internal.TriggerEvent;

public final class PendingTrigger {
    private TriggerEvent contents;
    private DeviceDataWorkerProvider.Callback callback;

    public PendingTrigger(TriggerEvent contents, DeviceDataWorkerProvider.Callback callback) {
        this.contents = contents;
        this.callback = callback;
    }

    public final TriggerEvent getContents() {
        return this.contents;
    }

    public final DeviceDataWorkerProvider.Callback getCallback() {
        return this.callback;
    }
}
