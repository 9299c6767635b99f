// Stand-in for the TopOn (anythink) ad SDK: initialisation only logs. Not the real SDK.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
        Log.d(TAG, "init, appId=" + appId);
    }
}
