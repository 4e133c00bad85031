/*
 * Counts down the owner's optional requests on each update. It fires onOptionalDone when the count
 * drops to zero or below, and clears the owner's active trigger once mandatory work is also done.
 * Both steps run under the owner's lock, shared with MandatoryObserver.
 */
package com.velvetec.devicedata2.core.workers;

import com.velvetec.provider.base.WorkObserver;

final class OptionalObserver implements WorkObserver {

    private DeviceDataWorkerProviderImpl owner;

    private DeviceDataWorkerProvider.Callback callback;

    OptionalObserver(DeviceDataWorkerProviderImpl owner, DeviceDataWorkerProvider.Callback callback) { this.owner = owner; this.callback = callback; }

    @Override
public final void onWorkUpdate(Object info) {
        synchronized (this.owner.lock) {
            if (this.owner.optionalRemaining.decrementAndGet() <= 0)
                    this.callback.onOptionalDone();
            if (this.owner.mandatoryRemaining.get() <= 0 && this.owner.optionalRemaining.get() <= 0)
                    this.owner.clearActive(null);
        }
    }
}
