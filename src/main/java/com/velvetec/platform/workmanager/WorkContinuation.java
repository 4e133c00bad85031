/*
 * Abstract chain of work requests. combine passes the whole list to the first continuation's
 * combineInternal, so that subclass decides how the list is merged. The single-request then wraps
 * its argument in a one-element list and calls the list form. Starting, stopping, cancelling,
 * enqueueing and observing work info are left to subclasses.
 */
package com.velvetec.platform.workmanager;

import com.velvetec.internal.LiveDataSupport;
import com.velvetec.internal.WorkInfo;

import java.util.Collections;
import java.util.List;

public abstract class WorkContinuation
{
    public static WorkContinuation combine (
        List< WorkContinuation > continuations )
    {
        // An empty list makes get(0) throw IndexOutOfBoundsException before any subclass code
        // runs.
        WorkContinuation workContinuation = continuations
            .get( 0 )
            .combineInternal( continuations );

        return workContinuation;
    }

    protected abstract WorkContinuation combineInternal (
        List< WorkContinuation > continuations );

    public abstract boolean startWorkContinuation ();

    public abstract boolean stopWorkContinuation ();

    public abstract WorkContinuation then (
        List< OneTimeWorkRequest > work );

    public final WorkContinuation then (
        OneTimeWorkRequest work )
    {
        return then( Collections.singletonList( work ) );
    }

    public abstract LiveDataSupport.ObservableData< List< WorkInfo > > getWorkInfosLiveData ();

    public abstract boolean isRunning ();

    public abstract void enqueue ();

    public abstract boolean cancelWorkContinuation ();
}
