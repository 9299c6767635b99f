// Stand-in for MobSDK's privacy consent call: not the real library.
// Logs the choice and answers success at once.
package com.mob;

import android.util.Log;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        Log.i("MobSDK", "submitPolicyGrantResult " + granted);
        if (callback != null) callback.onComplete(null);
    }
}
