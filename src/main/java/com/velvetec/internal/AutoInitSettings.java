package com.velvetec.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Whether the SDK initializes itself at start: the boolean meta-data flag
 * {@value #META_DATA_AUTO_INIT} of the application in the manifest (off when absent).
 */
public final class AutoInitSettings {
    public static final String META_DATA_AUTO_INIT = "com.velvetec.client.AUTO_INIT";

    private AutoInitSettings() {
    }

    public static boolean isEnabled(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = info.metaData;
        return metaData != null && metaData.getBoolean(META_DATA_AUTO_INIT, false);
    }
}
