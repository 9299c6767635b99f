// Stand-in for ShareSDK's entry point: not the real library.
// Keeps one stand-in Platform per name; developer settings are only logged.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> sPlatforms = new HashMap<>();

    public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        Log.i("ShareSDK", "setPlatformDevInfo " + name + " keys=" + (info == null ? null : info.keySet()));
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            sPlatforms.put(name, platform);
        }
        return platform;
    }
}
