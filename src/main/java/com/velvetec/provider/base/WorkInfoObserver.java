package com.velvetec.provider.base;

import com.velvetec.workmanager.datatypes.WorkInfo;

import java.util.Observable;
import java.util.Observer;

final class WorkInfoObserver  implements Observer {

    private BuildConfig buildConfig;

    private WorkCallback callback;

    WorkInfoObserver( final BuildConfig config, final WorkCallback callback){

        this.buildConfig = config;

        this.callback = callback;
    }

    @Override
    public final void update(final Observable o, final Object arg) {


        if (arg instanceof WorkInfo == false){
            return;
        }
        WorkInfo workInfo = (WorkInfo) arg;
        if (workInfo.getState().isFinished() == false){
            return;
        }

        // The callback field is a raw type, so this call is unchecked and passes the WorkInfo as
        // DataOutput.
        this.callback.onFinished(workInfo);
    }
}
