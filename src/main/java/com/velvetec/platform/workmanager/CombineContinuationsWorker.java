/*
 * Worker that succeeds at once and returns its input data unchanged as its output, so whatever
 * follows it receives the same data.
 */
package com.velvetec.platform.workmanager;

import android.content.Context;

import com.velvetec.internal.WorkerParameters;

public class CombineContinuationsWorker extends Worker
{

    public CombineContinuationsWorker (
        Context context,
        WorkerParameters parameters )
    {
        super( context, parameters );
    }

    @Override
    public Result doWork ()
    {
        return Result.success( getInputData() );
    }
}
