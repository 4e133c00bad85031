/*
 * Inserts a chain of work requests into the store and schedules the work that ends up ENQUEUED.
 * run rejects cyclic chains, then enqueueWithDependents walks parents depth-first, so each
 * prerequisite is stored before the work that depends on it. enqueueInternal resolves a node's
 * prerequisite ids and hands them to enqueueWorkSpecs, which applies the unique-name policy and
 * sets each spec's first state from its prerequisites' states. Nodes are marked enqueued after
 * insertion. Any exception is logged and swallowed.
 */
package com.velvetec.internal;

import android.text.TextUtils;

import com.velvetec.platform.logger.SdkLog;
import com.velvetec.platform.workmanager.WorkRequest;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class EnqueueWorkRunnable implements Runnable {
    private final WorkChain continuation;

    public EnqueueWorkRunnable(final WorkChain continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        try {
            // The cycle check runs before any store writes, so a cyclic chain inserts nothing.
            if (this.continuation.hasCycles()) {
                throw new IllegalStateException(String.format("WorkContinuation has cycles (%s)", this.continuation));
            }
            // States are re-read from the store because specs with unmet prerequisites were stored
            // BLOCKED, FAILED or CANCELLED and must not be scheduled.
            if (this.enqueue()) {
                final WorkEngine workEngine = this.continuation.getWorkEngine();
                final Iterator<String> iterator = workEngine.getWorkStore().getWorkSpecIds(this.continuation.getAllIds()).iterator();
                while (iterator.hasNext()) {
                    final String next = iterator.next();
                    if (workEngine.getWorkStore().getState(next) == WorkStatus.State.ENQUEUED) {
                        workEngine.scheduleWork(next);
                    }
                }
            }
            return;
        } catch (final Throwable ex) {
            SdkLog.error(ex, "An error occurred while EnqueueRunnable. Details: {0}.", ex.getMessage());
            ex.printStackTrace();
        }
    }

    private boolean enqueue() {
        return enqueueWithDependents(this.continuation);
    }

    /**
     * True when this node or any parent enqueued or replaced work; parents already marked enqueued
     * are skipped.
     */
    private static boolean enqueueWithDependents(final WorkChain continuation) {
        boolean parentsNeedScheduling = false;
        final List<WorkChain> parents = continuation.getParents();
        if (parents != null) {
            for (final WorkChain parent : parents) {
                if (!parent.isEnqueued()) {
                    parentsNeedScheduling |= enqueueWithDependents(parent);
                }
            }
        }
        return enqueueInternal(continuation) | parentsNeedScheduling;
    }

    private static boolean enqueueInternal(final WorkChain continuation) {
        final Set prerequisiteIds = WorkChain.prerequisitesFor(continuation);
        final boolean needsScheduling = enqueueWorkSpecs(continuation.getWorkEngine(), continuation.getWork(), (String[]) prerequisiteIds.toArray(new String[0]), continuation.getName(), continuation.getPolicy());
        // Marked after insertion, so another node sharing this parent does not insert it again.
        continuation.markEnqueued();
        return needsScheduling;
    }

    /**
     * Returns false without inserting anything when a prerequisite id is missing from the store,
     * or when KEEP finds unfinished work under the same name.
     */
    private static boolean enqueueWorkSpecs(final WorkEngine workEngine, final List<? extends WorkRequest> requests, final String[] prerequisiteIds, final String name, final UniqueWorkPolicy policy) {
        final boolean hasPrerequisites = prerequisiteIds != null && prerequisiteIds.length > 0;
        final WorkStore workStore = workEngine.getWorkStore();
        boolean allPrerequisitesSucceeded = true;
        boolean anyPrerequisiteFailed = false;
        boolean anyPrerequisiteCancelled = false;
        if (hasPrerequisites) {
            for (final String prerequisiteId : prerequisiteIds) {
                final WorkSpecRecord prerequisite = workEngine.getWorkStore().getWorkSpec(prerequisiteId);
                if (prerequisite == null) {
                    return false;
                }
                final WorkStatus.State state = prerequisite.state;
                // Starts true and is cleared by any prerequisite not SUCCEEDED; e.g. SUCCEEDED
                // plus RUNNING gives false with no failure or cancellation, so the new specs
                // become BLOCKED.
                allPrerequisitesSucceeded &= (state == WorkStatus.State.SUCCEEDED);
                if (state == WorkStatus.State.FAILED) {
                    anyPrerequisiteFailed = true;
                } else if (state == WorkStatus.State.CANCELLED) {
                    anyPrerequisiteCancelled = true;
                }
            }
        }
        boolean needsScheduling = false;
        handleExistingWork:
        {
            // The name policy applies only to named work without prerequisites; named work with
            // prerequisites is added under the name unchecked.
            if (!TextUtils.isEmpty(name) && !hasPrerequisites) {
                final List<String> existingIds = workStore.getIdsForName(name);
                if (!existingIds.isEmpty()) {
                    // Any policy but KEEP cancels and deletes every spec under the name, and
                    // reports scheduling needed even before the new specs are stored.
                    if (policy != UniqueWorkPolicy.KEEP) {
                        new CancelWorkRunnables.ByName(workEngine, name).run();
                        workStore.deleteWorkForName(name);
                        needsScheduling = true;
                        break handleExistingWork;
                    }
                    // Under KEEP, if every existing spec is finished or has no state, the new
                    // specs are added beside them.
                    final Iterator<String> iterator = existingIds.iterator();
                    while (iterator.hasNext()) {
                        final WorkStatus.State existingState = workStore.getState(iterator.next());
                        if (existingState != null && !existingState.isFinished()) {
                            return false;
                        }
                    }
                }
            }
        }
        for (final WorkRequest workRequest : requests) {
            final WorkSpecRecord workSpec = workRequest.getWorkSpec();
            // FAILED outranks CANCELLED, which outranks BLOCKED; with all prerequisites succeeded
            // the spec keeps its own state.
            if (hasPrerequisites && !allPrerequisitesSucceeded) {
                if (anyPrerequisiteFailed) {
                    workSpec.state = WorkStatus.State.FAILED;
                } else if (anyPrerequisiteCancelled) {
                    workSpec.state = WorkStatus.State.CANCELLED;
                } else {
                    workSpec.state = WorkStatus.State.BLOCKED;
                }
            }
            if (workSpec.state == WorkStatus.State.ENQUEUED) {
                needsScheduling = true;
            }
            workStore.insertWorkSpec(workSpec);
            if (hasPrerequisites) {
                for (final String prerequisiteId : prerequisiteIds) {
                    // WorkerRunner follows these edges through getDependents to release or fail
                    // this work.
                    workStore.insertDependency(prerequisiteId, workRequest.getStringId());
                }
            }
            for (final String tag : workRequest.getTags()) {
                workStore.insertTag(tag, workRequest.getStringId());
            }
            // Unnamed work gets no name row.
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            workStore.insertName(name, workRequest.getStringId());
        }
        return needsScheduling;
    }
}
