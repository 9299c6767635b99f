// Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK: a reward video ad. Loading answers
// onADLoad then onVideoCached (an empty pos id fails); showing plays straight through. Every callback
// is posted to the main thread. Not the real SDK.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    private static final String TAG = "GDT";
    private static final int ERROR_EMPTY_POS_ID = -1;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Log.d(TAG, "load reward video ad, posId=" + posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(ERROR_EMPTY_POS_ID, "empty pos id"));
                    return;
                }
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD(Activity activity) {
        Log.d(TAG, "show reward video ad, posId=" + posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward(new HashMap<String, Object>());
                listener.onADClose();
            }
        });
    }
}
