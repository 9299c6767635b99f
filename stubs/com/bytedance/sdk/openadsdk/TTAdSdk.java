// Stand-in for the Pangle (bytedance openadsdk) ad SDK: entry point handing out the ad manager. Not the real SDK.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
