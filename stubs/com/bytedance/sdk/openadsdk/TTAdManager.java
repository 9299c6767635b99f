// Stand-in for the Pangle (bytedance openadsdk) ad SDK: the ad manager that creates ad loaders. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
