/*
 * Schedules device-data collection work for TriggerEvents in two independent ways. startWork takes
 * the config's mandatory and optional groups, keeps only enabled data types the SampleFilter has
 * no match for, builds one request per group and enqueues each set under a unique name per source
 * type. MandatoryObserver and OptionalObserver then count completions down and clear
 * activeContents. queueTrigger instead puts long-running triggers in a FIFO and runs them one at a
 * time: drainQueue enqueues the head's work, and observeCompletion resumes draining when that
 * work's count reaches zero.
 */
package com.velvetec.devicedata2.core.workers;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.velvetec.internal.DeviceDataConfig;
import com.velvetec.internal.DeviceDataConfigProvider;
import com.velvetec.internal.DeviceDataType;
import com.velvetec.internal.MethodCache;
import com.velvetec.internal.SampleFilter;
import com.velvetec.internal.SampleSettings;
import com.velvetec.internal.SourceType;
import com.velvetec.internal.TriggerEvent;
import com.velvetec.provider.base.BaseWorkerProvider;
import com.velvetec.workmanager.OneTimeWorkRequest;
import com.velvetec.workmanager.WorkManager;
import com.velvetec.workmanager.datatypes.ExistingWorkPolicy;
import com.velvetec.workmanager.datatypes.PoolDispatcher;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class DeviceDataWorkerProviderImpl
        extends BaseWorkerProvider<TriggerEvent>
        implements DeviceDataWorkerProvider {

    private final DeviceDataConfigProvider configProvider;
    private final SampleFilter sampleFilter;
    private final SourceType sourceType;

    /**
     * Triggers waiting for long-running work, oldest first. Its monitor is also held around every
     * drainQueue call and around changes to currentContents.
     */
    private final Deque<PendingTrigger> pendingQueue = new ArrayDeque<>();
    /**
     * Trigger whose long-running work is enqueued now. Null means idle, so the next queueTrigger
     * call starts draining.
     */
    private final AtomicReference<TriggerEvent> currentContents = new AtomicReference<>();

    /**
     * Outstanding mandatory and optional request counts for the latest startWork call. They are
     * package-private so the observers can decrement and read them.
     */
    final AtomicInteger mandatoryRemaining = new AtomicInteger(0);
    final AtomicInteger optionalRemaining = new AtomicInteger(0);
    /**
     * Requests of the running long-running trigger that have not yet reported; observeCompletion's
     * callback counts it down.
     */
    private final AtomicInteger longRunningRemaining = new AtomicInteger(0);
    /**
     * Trigger of the latest startWork call until its work finishes or is cancelled. cancelWork
     * compares against it by identity.
     */
    private final AtomicReference<TriggerEvent> activeContents = new AtomicReference<>();

    /**
     * Monitor shared by both observers and cancelWork, so counter checks and the clearing of
     * activeContents do not interleave.
     */
    final Object lock = new Object();

    public DeviceDataWorkerProviderImpl(
            Context context,
            DeviceDataConfigProvider configProvider,
            SampleFilter sampleFilter,
            SourceType sourceType
    ) {
        super(context);
        this.configProvider = configProvider;
        this.sampleFilter = sampleFilter;
        this.sourceType = sourceType;
    }

    @Override
    public final void startWork(TriggerEvent contents, DeviceDataWorkerProvider.Callback callback) throws Exception {
        activeContents.set(contents);

        List<OneTimeWorkRequest> mandatoryRequests = buildRequests(contents,
                filterEligible(configProvider.getMandatoryGroups(contents)), "mandatory_");
        List<OneTimeWorkRequest> optionalRequests = buildRequests(contents,
                filterEligible(configProvider.getOptionalGroups(contents)), "optional_");

        boolean mandatoryEmpty = mandatoryRequests.isEmpty();
        boolean optionalEmpty = optionalRequests.isEmpty();

        // With nothing to run no observer will ever fire, so both callbacks are invoked here and
        // the active trigger is cleared at once.
        if (mandatoryEmpty && optionalEmpty) {
            activeContents.set(null);
            callback.onMandatoryDone();
            callback.onOptionalDone();
            return;
        }

        // Counters are set before any observer is attached. Example: 2 mandatory and 0 optional
        // requests give counts 2 and 0. onOptionalDone fires at once, and the second mandatory
        // update fires onMandatoryDone and clears the active trigger.
        mandatoryRemaining.set(mandatoryRequests.size());
        optionalRemaining.set(optionalRequests.size());

        if (mandatoryEmpty) {
            callback.onMandatoryDone();
        } else {
            for (OneTimeWorkRequest request : mandatoryRequests) {
                observeWork(request.getStringId(), new MandatoryObserver(this, callback));
            }
            // All mandatory requests share one name per source type under the REPLACE policy;
            // cancelWork cancels by this same name.
            enqueueUnique(mandatoryRequests,
                    "mandatory_collect_device_data_worker_" + sourceType.name(),
                    PoolDispatcher.DEFAULT);
        }

        if (optionalEmpty) {
            callback.onOptionalDone();
        } else {
            for (OneTimeWorkRequest request : optionalRequests) {
                observeWork(request.getStringId(), new OptionalObserver(this, callback));
            }
            enqueueUnique(optionalRequests,
                    "optional_collect_device_data_worker_" + sourceType.name(),
                    PoolDispatcher.DEFAULT);
        }
    }

    @Override
    public final void queueTrigger(TriggerEvent contents, DeviceDataWorkerProvider.Callback callback) {
        // Only a null config returns early. An empty list is still queued and gets onNoWork when
        // drained.
        if (configProvider.getLongRunningGroups(contents) == null) {
            callback.onNoWork();
            return;
        }

        synchronized (pendingQueue) {
            PendingTrigger pending = new PendingTrigger(contents, callback);
            TriggerEvent targetContents = pending.getContents();

            // Triggers are compared by identity. One that is already running or already queued is
            // not added, and its callback is never notified.
            if (currentContents.get() != targetContents) {
                boolean alreadyPending = false;
                Iterator<PendingTrigger> iterator = pendingQueue.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getContents() == targetContents) {
                        alreadyPending = true;
                        break;
                    }
                }
                if (!alreadyPending) {
                    pendingQueue.addLast(pending);
                }
            }

            // Drain only when idle; otherwise the running trigger's completion observer drains the
            // queue.
            if (currentContents.get() == null) {
                drainQueue();
            }
        }
    }

    /**
     * Throws when the base class's context reference yields null, so nothing is enqueued.
     */
    private void enqueueUnique(List<OneTimeWorkRequest> requests, String tag, PoolDispatcher dispatch) throws Exception {
        Context ctx = contextRef.get();
        if (ctx == null) throw new Exception("null context, failed to enqueue work requests in DeviceDataCollectionWorkerProviderImpl");
        WorkManager.getInstance(ctx)
                .beginUniqueWork(tag, ExistingWorkPolicy.REPLACE, requests, dispatch)
                .enqueue();
    }

    /**
     * Takes triggers from the queue until one has long-running work enqueued or the queue is
     * empty. Triggers with no eligible work, or whose enqueue fails, get onNoWork and are skipped.
     * Example: for queue [A, B] where A has no eligible groups, A gets onNoWork, currentContents
     * is reset, and B's requests are enqueued before returning.
     */
    private void drainQueue() {
        PendingTrigger next;
        while (true) {
            synchronized (pendingQueue) {
                next = pendingQueue.pollFirst();
            }
            if (next == null) return;

            TriggerEvent targetContents = next.getContents();
            currentContents.set(targetContents);

            List<DeviceDataConfig.Group> sources =
                    configProvider.getLongRunningGroups(targetContents);
            List<OneTimeWorkRequest> longRunningRequests =
                    buildRequests(targetContents, filterEligible(sources), "long_running_");

            if (longRunningRequests.isEmpty()) {
                if (next.getCallback() != null) {
                    next.getCallback().onNoWork();
                }
                synchronized (pendingQueue) {
                    currentContents.set(null);
                }
                continue;
            }

            try {
                // The count is set and observers are attached before enqueueing, so the completion
                // callback counts down from the full number.
                longRunningRemaining.set(longRunningRequests.size());
                observeCompletion(longRunningRequests, next.getCallback());
                // Long-running work runs on the IO dispatcher under its own unique name, separate
                // from the mandatory and optional names.
                enqueueUnique(longRunningRequests,
                        "long_running_collect_device_data_worker_" + sourceType.name(), PoolDispatcher.IO);
            } catch (Exception e) {
                // Skipped like a trigger with no work, so later triggers still drain.
                if (next.getCallback() != null) {
                    next.getCallback().onNoWork();
                }
                synchronized (pendingQueue) {
                    currentContents.set(null);
                }
                Object[] formatArgs = {targetContents, e.getMessage()};
                try {
                    // Reports the failure through a reflectively resolved method
                    Object[] logArgs = {e, false,
                            "Failed to enqueue long-running work requests for trigger event: {0}. Details: {1}",
                            formatArgs};
                    // The reporting method comes from MethodCache and is resolved only when the
                    // cache has none.
                    Object logMethod = MethodCache.get(-1181725116);
                    if (logMethod == null) {
                        char key = (char) Color.green(0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        logMethod = MethodCache.resolve(key,
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 12988,
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 50, -122289114, false,
                                "BoundaryCalculationWorker",
                                new Class[]{Throwable.class, boolean.class, String.class, Object[].class});
                    }
                    ((Method) logMethod).invoke(null, logArgs);
                } catch (Throwable t) {
                    // Method.invoke wraps failures of the called method in
                    // InvocationTargetException. The cause is rethrown unchecked so the original
                    // error propagates.
                    Throwable cause = t.getCause();
                    throw sneakyThrow(cause != null ? cause : t);
                }
                continue;
            }
            // Leaves currentContents set; the completion observer clears it and drains the
            // remaining triggers.
            return;
        }
    }

    /**
     * Ignores its argument and always clears the current long-running trigger.
     */
    final void clearCurrent(TriggerEvent contents) {
        currentContents.set(null);
    }

    /**
     * Cancels mandatory and optional work only when contents is the same instance as the active
     * trigger; any other trigger is ignored. Cancel errors are reported rather than thrown, unless
     * the reporting call itself fails.
     */
    @Override
    public final void cancelWork(TriggerEvent contents) {
        try {
            if (contents == activeContents.get()) {
                BaseWorkerProvider.cancelUniqueWork("mandatory_collect_device_data_worker_" + sourceType.name());
                BaseWorkerProvider.cancelUniqueWork("optional_collect_device_data_worker_" + sourceType.name());
                // Cleared under the observers' lock so it cannot interleave with an observer's
                // update.
                synchronized (lock) {
                    activeContents.set(null);
                }
            }
        } catch (Exception e) {
            Object[] formatArgs = {e.getMessage()};
            try {
                // Reports the failure through a reflectively resolved method
                Object[] logArgs = {e, "Cannot cancel workers. Details: {0}", formatArgs};
                Object logMethod = MethodCache.get(900176295);
                if (logMethod == null) {
                    logMethod = MethodCache.resolve((char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                            Color.alpha(0) + 12989, 51 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 1954665413,
                            false, "e1", new Class[]{Throwable.class, String.class, Object[].class});
                }
                ((Method) logMethod).invoke(null, logArgs);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                throw sneakyThrow(cause != null ? cause : t);
            }
        }
    }

    /**
     * If contents is the running trigger, its unique work is cancelled and the next queued trigger
     * starts. Every queued entry with the same identity is removed either way. The cancelled
     * trigger's callback is not invoked here.
     */
    @Override
    public final void cancelTrigger(TriggerEvent contents) {
        synchronized (pendingQueue) {
            TriggerEvent current = currentContents.get();
            if (contents == current) {
                BaseWorkerProvider.cancelUniqueWork(
                        "long_running_collect_device_data_worker_" + sourceType.name());
            }
            Iterator<PendingTrigger> iterator = pendingQueue.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getContents() == contents) {
                    iterator.remove();
                }
            }
            if (contents == current) {
                currentContents.set(null);
                drainQueue();
            }
        }
    }

    @Override
    public final TriggerEvent getActiveContents() {
        return activeContents.get();
    }

    /**
     * Like clearCurrent, it ignores its argument and clears unconditionally.
     */
    final void clearActive(TriggerEvent contents) {
        activeContents.set(null);
    }

    /**
     * Returns an empty list for null or empty input, and drops groups that filterSamples reduces
     * to null.
     */
    private List<DeviceDataConfig.Group> filterEligible(
            List<DeviceDataConfig.Group> sources) {
        if (sources == null || sources.isEmpty()) return Collections.emptyList();
        List<DeviceDataConfig.Group> eligible = new ArrayList<>();
        for (DeviceDataConfig.Group source : sources) {
            DeviceDataConfig.Group filtered = filterSamples(source);
            if (filtered != null) {
                eligible.add(filtered);
            }
        }
        return eligible;
    }

    /**
     * Keeps data types whose settings exist and are enabled and for which sampleFilter finds no
     * existing match. Example: types [A, B] with A disabled and B already matched give null, so
     * the group is dropped. With only A disabled, the result is a new group [B] under the same
     * name.
     */
    private DeviceDataConfig.Group filterSamples(
            DeviceDataConfig.Group source) {
        // A null group, or one without data types, passes through unchanged. filterEligible then
        // drops the null and keeps the empty group.
        if (source == null
                || source.getDataTypes() == null
                || source.getDataTypes().isEmpty()) {
            return source;
        }

        List<DeviceDataType> samples = source.getDataTypes();
        List<DeviceDataType> eligible = new ArrayList<>();

        for (DeviceDataType sample : samples) {
            SampleSettings info = configProvider.getSettings(sample);
            if (info == null || !info.isEnabled()) {
                continue;
            }

            // Data types the filter already has a match for are skipped
            if (sampleFilter.findExisting(sample, info.getFilterKey(), info.getFilterValue()) != null) {
                continue;
            }
            eligible.add(sample);
        }

        if (eligible.isEmpty()) {
            return null;
        }
        return new DeviceDataConfig.Group(eligible, source.getName());
    }

    /**
     * Builds one request per group, named prefix plus group name; for example "optional_" and
     * group "net" give "optional_net".
     */
    private List<OneTimeWorkRequest> buildRequests(
            TriggerEvent contents, List<DeviceDataConfig.Group> sources, String prefix) {
        if (sources == null || sources.isEmpty()) return Collections.emptyList();
        List<OneTimeWorkRequest> requests = new ArrayList<>();
        for (DeviceDataConfig.Group source : sources) {
            requests.add(CollectDeviceDataWorker.createRequest(
                    contents, prefix + source.getName(), source.getDataTypes(), sourceType));
        }
        return requests;
    }

    private void observeCompletion(
            List<OneTimeWorkRequest> requests, DeviceDataWorkerProvider.Callback callback) {
        for (OneTimeWorkRequest request : requests) {
            // Runs under pendingQueue's monitor, so the countdown, the reset of currentContents
            // and the next drain do not interleave with queueTrigger or cancelTrigger. Completion
            // is reported through onNoWork.
            observeWork(request.getStringId(), info -> {
                synchronized (pendingQueue) {
                    if (longRunningRemaining.decrementAndGet() <= 0) {
                        clearCurrent(null);
                        callback.onNoWork();
                        drainQueue();
                    }
                }
            });
        }
    }

    /**
     * Rethrows any Throwable without declaring it: T is inferred as RuntimeException at the call
     * site. The return type only lets callers write throw, so the compiler treats the path as
     * ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
