/*
 * Contract for scheduling device-data work per TriggerEvent. startWork runs mandatory and optional
 * work together, queueTrigger runs long-running work one trigger at a time, and each kind has its
 * own cancel method.
 */
package com.velvetec.devicedata2.core.workers;

import com.velvetec.internal.TriggerEvent;

public interface DeviceDataWorkerProvider {
    void startWork(TriggerEvent trigger, DeviceDataWorkerProvider.Callback cb) throws Exception;

    void queueTrigger(TriggerEvent trigger, DeviceDataWorkerProvider.Callback cb);

    void cancelWork(TriggerEvent trigger);

    void cancelTrigger(TriggerEvent trigger);

    TriggerEvent getActiveContents();

    /**
     * Each completion hook defaults to doing nothing, so implementers override only the ones they
     * need.
     */
    public interface Callback {
        default void onMandatoryDone() {
        }

        default void onOptionalDone() {
        }

        default void onNoWork() {
        }
    }
}
