// Stand-in for the Pangle (bytedance openadsdk) ad SDK: a loaded reward video ad. Showing it plays
// straight through (show, complete, reward, close), each callback posted to the main thread. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTRewardVideoAd {
    private static final String TAG = "TTAdSdk";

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
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener == null) {
                    return;
                }
                interactionListener.onAdShow();
                interactionListener.onVideoComplete();
                interactionListener.onRewardVerify(true, 1, "reward");
                interactionListener.onAdClose();
            }
        });
    }
}
