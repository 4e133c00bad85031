/*
 * Worker that logs its id and input data, then succeeds and passes the same input data on as its
 * output.
 */
package com.velvetec.platform.workmanager.base;

import android.content.Context;

import com.velvetec.internal.WorkerParameters;
import com.velvetec.platform.logger.Logger;
import com.velvetec.platform.workmanager.Worker;

public class BaseFinalStageWorker extends Worker
{
    public BaseFinalStageWorker (
        Context context,
        WorkerParameters parameters )
    {
        super( context, parameters );
    }

    @Override
    public Result doWork ()
    {
        Logger.log(
            "BaseFinalStageWorker with jobID : "
                + getId()
                + " and Data :"
                + getInputData() );

        // Output equals input, so data reaching this stage leaves it unchanged.
        return Result.success( getInputData() );
    }
}
