/*
 * Runs one stored work spec to an outcome. run loads the spec, builds a Worker by reflection from
 * its stored class name with merged input, moves the spec from ENQUEUED to RUNNING, optionally
 * waits out an initial delay, calls doWork and writes the result back. Success stores output and
 * enqueues dependents whose prerequisites all completed; Failure fails this spec and every
 * transitive dependent; Retry re-enqueues and reschedules. interrupt may come from another thread:
 * it sets the volatile stopped flag, checked before the delay and before doWork, and can stop the
 * worker and interrupt the running thread.
 */
package com.velvetec.internal;

import android.content.Context;

import com.velvetec.platform.logger.SdkLog;
import com.velvetec.platform.workmanager.Worker;
import com.velvetec.platform.workmanager.Worker.Result;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class WorkerRunner implements Runnable {
    private final Context context;
    private final String workSpecId;
    private final WorkStore workDatabase;

    WorkerRunner(final Builder builder) {
        this.context = builder.context;
        this.workSpecId = builder.workSpecId;
        this.workDatabase = builder.workDatabase;
        // Tags are read once here; later tag changes are not seen by this runner.
        this.tags = this.workDatabase.getTags(this.workSpecId);
    }

    private WorkSpecRecord currentWorkSpec;
    /**
     * Kept across runs until Retry clears it; a used worker that is run again takes the failure
     * path.
     */
    private Worker worker;
    /**
     * Counted in tryMarkRunning, so it is 1 during the first attempt.
     */
    private int attemptCount = 0;
    private volatile boolean stopped;
    private final List<String> tags;
    /**
     * Held weakly so interrupt does not keep a finished thread reachable.
     */
    private WeakReference<Thread> runningThread;

    @Override
    public final void run() {
        // Recorded so interrupt can interrupt the thread that is waiting or working.
        this.runningThread = new WeakReference(Thread.currentThread());

        // Checks after dequeuing worker.
        if (!this.stopped) {
            this.currentWorkSpec = this.workDatabase.getWorkSpec(this.workSpecId);
            // Any other state, or a missing spec, makes run do nothing.
            if (this.currentWorkSpec != null && this.currentWorkSpec.state == WorkStatus.State.ENQUEUED) {
                if (this.worker == null) {
                    // Merge the input data of the work and its prerequisites.
                    final InputDataMerger inputMerger = new DefaultInputDataMerger();
                    final List<WorkData> list = new ArrayList();
                    list.add(this.currentWorkSpec.input);
                    // The spec's own input comes first, then its prerequisites' inputs.
                    list.addAll(this.workDatabase.getInputsFromPrerequisites(this.workSpecId));

                    // Create the worker parameters.
                    final WorkData merge = inputMerger.merge(list);
                    // UUID.fromString throws on an id that is not in UUID form.
                    final WorkerParams workParameters = new WorkerParams(UUID.fromString(this.workSpecId), merge, this.tags, this.attemptCount);

                    // Create the Worker instance.
                    this.worker = this.createWorker(this.currentWorkSpec.workerClassName, workParameters);
                }

                // A null worker, from a missing class or failed construction, is recorded as a
                // failure.
                if (this.worker != null && !this.worker.isUsed()) {
                    this.worker.setUsed();

                    // Mark the work as running.
                    if (this.tryMarkRunning()) {
                        // Check the delay time, sleep do the work if required.
                        if (this.currentWorkSpec.initialDelay > 0 && this.attemptCount <= 1) {
                            try {
                                synchronized (WorkerRunner.this) {
                                    // wait needs this object's monitor; thread.interrupt ends the
                                    // wait early with an exception that is logged.
                                    this.wait(this.currentWorkSpec.initialDelay);
                                }
                            } catch (final Exception ex) {
                                SdkLog.error(ex, "An error occurred while delay a worker. Details: {0}.", ex.getMessage());
                                ex.printStackTrace();
                            }
                        }

                        // Start working.
                        if (!this.stopped) {
                            final Result workerResult = this.worker.doWork();

                            if (workerResult instanceof Result.Success) {
                                // A finished state already in the store is not overwritten by this
                                // result.
                                if (!this.workDatabase.getState(this.workSpecId).isFinished()) {
                                    this.workDatabase.setStateAndOutput(this.workSpecId, WorkStatus.State.SUCCEEDED, ((Result.Success) workerResult).getOutputData());

                                    for (final String spec : this.workDatabase.getDependents(this.workSpecId)) {
                                        // A dependent is released only when still BLOCKED and all
                                        // its prerequisites completed; with two prerequisites, the
                                        // first success leaves it BLOCKED and the second enqueues
                                        // it.
                                        if (this.workDatabase.getState(spec) == WorkStatus.State.BLOCKED && this.workDatabase.hasCompletedAllPrerequisites(spec)) {
                                            this.workDatabase.setState(WorkStatus.State.ENQUEUED, spec);
                                            WorkEngine.getInstance().scheduleWork(spec);
                                        }
                                    }
                                }
                            } else if (workerResult instanceof Result.Failure) {
                                this.handleFailure((Result.Failure) workerResult);
                            } else if (workerResult instanceof Result.Retry) {
                                if (!this.workDatabase.getState(this.workSpecId).isFinished()) {
                                    this.workDatabase.setState(WorkStatus.State.ENQUEUED, this.workSpecId);
                                    // Cleared so the next run builds a fresh worker with the new
                                    // attempt count.
                                    this.worker = null;
                                    WorkEngine.getInstance().rescheduleWork(this.workSpecId);
                                }
                            }
                        }
                    }
                } else {
                    this.handleFailure(new Result.Failure());
                }
            }
        }
    }

    /**
     * Needs a (Context, WorkerParams) constructor; a missing class or a failed construction is
     * logged and yields null.
     */
    private Worker createWorker(final String className, final WorkerParams workArgs) {
        final Class<? extends Worker> workerClass;
        try {
            workerClass = Class.forName(className).asSubclass(Worker.class);
        } catch (final ClassNotFoundException ex) {
            SdkLog.error(ex, "An error occurred while createWorker. Details: {0}.", ex.getMessage());
            ex.printStackTrace();
            return null;
        }
        try {
            final Constructor<? extends Worker> declaredConstructor = workerClass.getDeclaredConstructor(Context.class, WorkerParams.class);
            return declaredConstructor.newInstance(this.context, workArgs);
        } catch (final Exception ex) {
            SdkLog.error(ex, "An error occurred while createWorker. Details: {0}.", ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * With stopWorker false only the flag is set, so a run that has not reached doWork skips it.
     */
    public final void interrupt(final boolean stopWorker) {
        try {
            this.stopped = true;
            if (stopWorker && this.worker != null) {
                this.worker.stop();
                final Thread thread = this.runningThread.get();
                if (thread != null && thread.isAlive()) {
                    thread.interrupt();
                }
            }
        } catch (final Exception ex) {
            SdkLog.error(ex, "An error occurred while interrupt. Details: {0}.", ex.getMessage());
            ex.printStackTrace();
        }
    }

    private boolean tryMarkRunning() {
        // Reads the store, not currentWorkSpec, so a state change since loading prevents the
        // start.
        if (this.workDatabase.getState(this.workSpecId) == WorkStatus.State.ENQUEUED) {
            this.workDatabase.setState(WorkStatus.State.RUNNING, this.workSpecId);

            ++this.attemptCount;

            return true;
        }

        return false;
    }

    private void handleFailure(final Result.Failure failure) {
        if (!this.workDatabase.getState(this.workSpecId).isFinished()) {
            this.workDatabase.setStateAndOutput(this.workSpecId, WorkStatus.State.FAILED, failure.getOutputData());

            // Breadth-first over dependents: cancelled ones keep their state, but their dependents
            // are still visited. For A→B→C with B cancelled, B stays CANCELLED and C becomes
            // FAILED.
            final List<String> list = new ArrayList(this.workDatabase.getDependents(this.workSpecId));
            while (!list.isEmpty()) {
                final String dependentId = list.remove(0);
                if (this.workDatabase.getState(dependentId) != WorkStatus.State.CANCELLED) {
                    this.workDatabase.setState(WorkStatus.State.FAILED, dependentId);
                }
                list.addAll(this.workDatabase.getDependents(dependentId));
            }
        }
    }

    public static final class Builder {
        WorkStore workDatabase;
        Context context;
        String workSpecId;

        public Builder(final Context context, final WorkStore workDatabase, final String workSpecId) {
            // The application context is kept, not the caller's possibly shorter-lived context.
            this.context = context.getApplicationContext();
            this.workDatabase = workDatabase;
            this.workSpecId = workSpecId;
        }

        public final WorkerRunner build() {
            return new WorkerRunner(this);
        }
    }
}
