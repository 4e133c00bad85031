/*
 * Counts down the owner's mandatory requests on each update. It fires onMandatoryDone when the
 * count drops to zero or below, and clears the owner's active trigger once optional work is also
 * done. Both steps run under the owner's lock, shared with OptionalObserver.
 */
package com.velvetec.devicedata2.core.workers;

import com.velvetec.provider.base.WorkObserver;

final class MandatoryObserver implements WorkObserver {

    private DeviceDataWorkerProviderImpl owner;

    private DeviceDataWorkerProvider.Callback callback;

    MandatoryObserver(DeviceDataWorkerProviderImpl owner, DeviceDataWorkerProvider.Callback callback) { this.owner = owner; this.callback = callback; }

    @Override
public final void onWorkUpdate(Object info) {
        synchronized (this.owner.lock) {
            if (this.owner.mandatoryRemaining.decrementAndGet() <= 0)
                    this.callback.onMandatoryDone();
            if (this.owner.mandatoryRemaining.get() <= 0 && this.owner.optionalRemaining.get() <= 0)
                    this.owner.clearActive(null);
        }
    }
}
