// Stand-in for the game maker's MPSDK helper: not the real library.
// Asks for the two permissions the app reports on, then says init is complete.
package com.qmo.game.mpsdk.utils;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;

public class MpsdkNativeUtils {
    private static final String TAG = "MpsdkNativeUtils";

    public static void initMPSDK(Activity activity, String gameId, OnInitCallbackListener listener) {
        Log.i(TAG, "initMPSDK gameId=" + gameId);
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE"}, 999);
        }
        if (listener != null) listener.complete();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
