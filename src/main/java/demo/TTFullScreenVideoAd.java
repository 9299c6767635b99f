/*
 * Loads and plays full-screen video ads for the game. loadFullScreenVideo requests one ad for a
 * code id and keeps it with a listener. That listener reports close, completion and skip to the
 * game's JavaScript through showRewardedVideoAdBack. showFullScreenVideo plays the held ad, starts
 * loading the next one and drops its reference, so each loaded ad is shown once. Load errors retry
 * every 5 seconds without limit.
 */
package demo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ConchJNI;

public class TTFullScreenVideoAd {
    private TTAdNative mTTAdNative;
    /**
     * Written fully qualified because this class shares its simple name with the SDK type.
     */
    private com.bytedance.sdk.openadsdk.TTFullScreenVideoAd mttFullVideoAd;
    private static String rewardResult = "error";
    public Activity activity;
    /**
     * Stored so that showFullScreenVideo can request the next ad with the same code id.
     */
    private String adCode;

    public TTFullScreenVideoAd(Activity ctx) {
        this.activity = ctx;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(ctx.getApplicationContext());
    }

    public void loadFullScreenVideo(final String codeId) {
        adCode  = codeId;
        // An empty or null code id only logs. No request is made and no retry is scheduled.
        if (TextUtils.isEmpty(codeId)) {
            Log.e("FullScreenVideo", "请填写codeid");
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)//竖屏
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("FullScreenVideo", message);
                // Each failure schedules another attempt 5000 ms later on a new Timer, with no
                // limit on retries. The Timer is cancelled once it has run, so its thread ends.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        timer.cancel();
                        loadFullScreenVideo(codeId);
                    }
                };
                timer.schedule(task, 5 * 1000);//5秒，单位毫秒
            }

            @Override
            public void onFullScreenVideoAdLoad(com.bytedance.sdk.openadsdk.TTFullScreenVideoAd ad) {
                Log.e("FullScreenVideo", "FullVideoAd loaded");
                // Replaces any loaded ad that has not yet been shown.
                mttFullVideoAd = ad;

                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e("FullScreenVideo", "FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("FullScreenVideo", "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("FullScreenVideo", "FullVideoAd close");
                        // The string argument tells the game which outcome occurred: close,
                        // success or skip.
                        ConchJNI.RunJS("showRewardedVideoAdBack('close')");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.e("FullScreenVideo", "FullVideoAd complete");
                        ConchJNI.RunJS("showRewardedVideoAdBack('success')");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("FullScreenVideo", "FullVideoAd skipped");
                        ConchJNI.RunJS("showRewardedVideoAdBack('skip')");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e("FullScreenVideo", "FullVideoAd video cached");
            }
        });
    }

    public void showFullScreenVideo(){
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // The next load starts right away so an ad can be ready for the following call. Until
            // the new load callback runs, a show request only logs.
            loadFullScreenVideo(adCode);//再次加载广告
            mttFullVideoAd = null;
        } else {
            // Reached before the first load finishes or right after a show.
            Log.e("FullScreenVideo", "请先加载广告");
        }
    }

}
