// Stand-in for ShareSDK's OnekeyShare panel: not the real library.
// Shows no panel; logs the values and answers success to the callback on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private final Platform.ShareParams mValues = new Platform.ShareParams();
    private PlatformActionListener mCallback;

    public void setTitle(String title) {
        mValues.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        mValues.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        mValues.setText(text);
    }

    public void setImagePath(String imagePath) {
        mValues.setImagePath(imagePath);
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    /**
     * Unlike ShareSDK's OnekeyShare, no share panel appears: the values are only logged, and a set
     * callback is told the share completed, with a null platform.
     */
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
