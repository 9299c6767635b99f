// Stand-in for the Kuaishou monitor SDK's TurboAgent: not the real library. Only logs each call.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause " + activity.getClass().getSimpleName());
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume " + activity.getClass().getSimpleName());
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }
}
