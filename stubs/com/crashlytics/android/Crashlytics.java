/*
 * Stand-in for the crash-report SDK that FabricManager calls: no registry serves it, so this
 * writes each reported exception to android.util.Log instead of sending it anywhere.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    public static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Reported exception", throwable);
    }
}
