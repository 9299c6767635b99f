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
    private static final int EVENT_LOAD = 0;
    private static final int EVENT_CACHED = 1;
    private static final int EVENT_SHOW = 2;
    private static final int EVENT_EXPOSE = 3;
    private static final int EVENT_COMPLETE = 4;
    private static final int EVENT_REWARD = 5;
    private static final int EVENT_CLOSE = 6;
    private static final int EVENT_ERROR = 7;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Log.d(TAG, "load reward video ad, posId=" + posId);
        if (TextUtils.isEmpty(posId)) {
            post(EVENT_ERROR);
            return;
        }
        post(EVENT_LOAD);
        post(EVENT_CACHED);
    }

    public void showAD(Activity activity) {
        Log.d(TAG, "show reward video ad, posId=" + posId);
        post(EVENT_SHOW);
        post(EVENT_EXPOSE);
        post(EVENT_COMPLETE);
        post(EVENT_REWARD);
        post(EVENT_CLOSE);
    }

    private void post(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                switch (event) {
                    case EVENT_LOAD:
                        listener.onADLoad();
                        break;
                    case EVENT_CACHED:
                        listener.onVideoCached();
                        break;
                    case EVENT_SHOW:
                        listener.onADShow();
                        break;
                    case EVENT_EXPOSE:
                        listener.onADExpose();
                        break;
                    case EVENT_COMPLETE:
                        listener.onVideoComplete();
                        break;
                    case EVENT_REWARD:
                        listener.onReward(new HashMap<String, Object>());
                        break;
                    case EVENT_CLOSE:
                        listener.onADClose();
                        break;
                    default:
                        listener.onError(new AdError(ERROR_EMPTY_POS_ID, "empty pos id"));
                        break;
                }
            }
        });
    }
}
