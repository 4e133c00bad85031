package com.velvetec.internal;

import android.os.Build;

public final class FeatureSupport {
    /**
     * These checks always return true; only isQOrLater depends on the device.
     */
    public static boolean isAllowed() {
        return true;
    }

    public static boolean isReady() {
        return true;
    }

    /**
     * @return whether the device runs Android 10 (API 29) or later
     */
    public static boolean isQOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
    }

    public static boolean isSupported() {
        return true;
    }
}
