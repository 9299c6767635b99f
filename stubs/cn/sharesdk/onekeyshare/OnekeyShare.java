// Stand-in for ShareSDK's OnekeyShare panel: not the real library.
// Shows no panel; logs the values and answers success to the callback on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private final LinkedHashMap<String, String> mValues = new LinkedHashMap<>();
    private PlatformActionListener mCallback;

    public void setTitle(String title) {
        mValues.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mValues.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mValues.put("text", text);
    }

    public void setImagePath(String imagePath) {
        mValues.put("imagePath", imagePath);
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "show: " + mValues);
        final PlatformActionListener callback = mCallback;
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(null, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
