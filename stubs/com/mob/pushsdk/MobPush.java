// Stand-in for the MobPush SDK: not the real library. No pushes arrive; calls are only logged.
package com.mob.pushsdk;

import android.util.Log;

import java.util.Arrays;

public class MobPush {
    private static final String TAG = "MobPush";

    public static void setAlias(String alias) {
        Log.i(TAG, "setAlias " + alias);
    }

    public static void addTags(String[] tags) {
        Log.i(TAG, "addTags " + Arrays.toString(tags));
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        Log.i(TAG, "addPushReceiver");
    }
}
