/*
 * Stand-in for the analytics SDK that FabricManager calls: no registry serves it, so each custom
 * event is written to android.util.Log instead of being sent anywhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public final class Answers {

    public static final String TAG = "Answers";

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, event.toString());
    }
}
