// Stand-in for the Pangle (bytedance openadsdk) ad SDK: a loaded reward video ad. Showing it plays
// straight through (show, complete, reward, close), each callback posted to the main thread. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTRewardVideoAd {
    private static final String TAG = "TTAdSdk";
    private static final int EVENT_SHOW = 0;
    private static final int EVENT_COMPLETE = 1;
    private static final int EVENT_REWARD = 2;
    private static final int EVENT_CLOSE = 3;

    private final String codeId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener interactionListener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Log.d(TAG, "show reward video ad, codeId=" + codeId);
        post(EVENT_SHOW);
        post(EVENT_COMPLETE);
        post(EVENT_REWARD);
        post(EVENT_CLOSE);
    }

    private void post(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RewardAdInteractionListener listener = interactionListener;
                if (listener == null) {
                    return;
                }
                switch (event) {
                    case EVENT_SHOW:
                        listener.onAdShow();
                        break;
                    case EVENT_COMPLETE:
                        listener.onVideoComplete();
                        break;
                    case EVENT_REWARD:
                        listener.onRewardVerify(true, 1, "reward");
                        break;
                    default:
                        listener.onAdClose();
                        break;
                }
            }
        });
    }
}
