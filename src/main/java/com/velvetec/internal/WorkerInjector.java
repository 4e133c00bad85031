/*
 * Declares injection hooks for worker and service classes, with inject overloaded by parameter
 * type, plus two callbacks taking a finished worker or a warmed-up service.
 */
package com.velvetec.internal;

import com.velvetec.boundary.worker.BoundaryCalculationWorker;
import com.velvetec.boundary.worker.BoundaryDownloadWorker;
import com.velvetec.boundary.worker.BoundaryPreloadWorker;

/**
 * The two warm-up overloads take the classes from provider.predict.worker.
 */
public interface WorkerInjector {
    void inject(BoundaryCalculationWorker worker);

    /**
     * Takes the boundary.worker BoundaryDownloadWorker, not the com.velvetec.core type of the same
     * name.
     */
    void inject(BoundaryDownloadWorker worker);

    void injectInstance(Object instance);

    void onWorkerFinished(Object worker);

    void inject(BoundaryPreloadWorker worker);

    void inject(com.velvetec.provider.predict.worker.IntervalWarmUpLocationProvidersWorker worker);

    void inject(com.velvetec.provider.predict.worker.WarmUpLocationProvidersWorker worker);

    void inject(com.velvetec.devicedata2.core.workers.CollectDeviceDataWorker worker, CollectDeviceDataParams params);

    void onServiceWarmedUp(com.velvetec.location.WarmingUpLocationProvidersService service);
}
