/*
 * Loads and shows rewarded video ads, taking each ad code from GameDef.videoConfigList by index.
 * Each stage is reported to the game script by calling showRewardedVideoAdBack through
 * ConchJNI.RunJS. requestRewardVideoAd only preloads (loadType 0). showRewardVideoAd plays an ad
 * that is loaded and cached; otherwise it loads with loadType 1, so the load callback plays the ad
 * at once. The playback callbacks set isClick, isComplete and rewardResult, and onAdClose reads
 * the first two to choose between success&click, success and error.
 */
package demo;

import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import demo.net.ReportUtil;

import layaair.game.browser.ConchJNI;

public class TTRewardVideo {

    private TTAdNative mTTAdNative;
    private boolean isClick = false;
    private boolean isComplete = false;
    /**
     * Position in GameDef.videoConfigList whose code id the next load uses.
     */
    private int mIndex;
    /**
     * Set to success on reward verification and to skip on a skipped video, then reset to error
     * after a successful close. It is static, so every instance shares it.
     */
    private static String rewardResult = "error";
    public MainActivity activity;
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * True only after onRewardVideoCached has fired for the ad in mTTRewardVideoAd; each new load
     * resets it.
     */
    private boolean isTTRewardVideoAdCached = false;
    /**
     * 0 means preload only; 1 means play as soon as the load returns.
     */
    private int loadType = 0;

    public TTRewardVideo(MainActivity activity){
        this.activity = activity;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity.getApplicationContext());
    }

    public void requestRewardVideoAd(int index) {
        this.mIndex = index;
        loadType = 0;
        loadVideo();
    }

    /**
     * index must be a valid position in videoConfigList; the code id stored there becomes the
     * slot's code.
     */
    private AdSlot buildAdSlot(int index) {
        Log.d("MainActivity", GameDef.videoConfigList.get(index).toString());
        return new AdSlot.Builder()
                .setCodeId(GameDef.videoConfigList.get(index).getCode())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")                 //用户id,必传参数
                .setOrientation(1)             //竖屏
                .build();
    }

    /**
     * Only moves the index, wrapping to 0: with 3 entries, 2 becomes 3 and then 0. Nothing is
     * loaded here.
     */
    private void showNextVideo()
    {
        mIndex ++;
        if(mIndex == GameDef.videoConfigList.size()){
            mIndex = 0;
        }
    }
    private void loadVideo()
    {
        mTTAdNative.loadRewardVideoAd(buildAdSlot(mIndex), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("MainActivity", "load rewardVideoAd video error " + message + "   code: " + code);

                mTTRewardVideoAd = null;
                // Preload failures stay silent. A failed show sends error to the script. On the
                // last entry the index stays where it is; otherwise it moves to the next entry for
                // the next attempt.
                if (loadType == 1) {
                    if (mIndex == GameDef.videoConfigList.size() - 1){
                        ConchJNI.RunJS("showRewardedVideoAdBack('error')");
                        Toast.makeText(activity, "暂时没有更多的视屏了", Toast.LENGTH_SHORT).show();
                    }else {
                        ConchJNI.RunJS("showRewardedVideoAdBack('error')");
                        Toast.makeText(activity, "激励视频广告播放失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        showNextVideo();
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                isTTRewardVideoAdCached = true;
                Log.d("MainActivity", "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
                // Cleared until the cached callback arrives for this new ad, because
                // showRewardVideoAd needs that flag to play it.
                isTTRewardVideoAdCached = false;
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("MainActivity", "rewardVideoAd show");
                        ConchJNI.RunJS("showRewardedVideoAdBack('show')");
                        ReportUtil.reportEvent(GameDef.EVENT_Video_Start, GameDef.videoConfigList.get(mIndex).getCode());
                        // Cleared when a video is shown, so a completion from an earlier video
                        // cannot count for this one.
                        isComplete = false;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("MainActivity", "rewardVideoAd bar click");
                        isClick = true;
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("MainActivity", "rewardVideoAd close rewardCode: " + rewardResult);
                        // isComplete is set by either onVideoComplete or onRewardVerify. isClick
                        // is set by a bar click made since the last showRewardVideoAd.
                        if (isComplete) {
                            if (isClick) {
                                ConchJNI.RunJS("showRewardedVideoAdBack('success&click')");
                            } else {
                                ConchJNI.RunJS("showRewardedVideoAdBack('success')");
                            }

                            rewardResult = "error";
                        } else {
                            ConchJNI.RunJS("showRewardedVideoAdBack('error')");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        ReportUtil.reportEvent(GameDef.EVENT_Video_End, GameDef.videoConfigList.get(mIndex).getCode(), GameDef.videoConfigList.get(mIndex).getChannel());
                        Log.d("MainActivity", "rewardVideoAd complete");
                        ConchJNI.RunJS("showRewardedVideoAdBack('complete')");
                        // The played ad is dropped and a preload starts from index 0.
                        // requestRewardVideoAd resets loadType to 0, so that load will not play by
                        // itself. The channel of the first config entry decides whether this class
                        // or MainActivity.gdtRewardVideo does the preload.
                        mTTRewardVideoAd = null;

                        if(GameDef.videoConfigList.get(0).getChannel().equals(GameDef.GDT_KWAI_CHANNEL)) {
                            requestRewardVideoAd(0);
                        }else {
                            MainActivity.gdtRewardVideo.requestRewardVideoAd(0);
                        }
                        isComplete = true;
                    }

                    @Override
                    public void onVideoError() {
                        Log.d("MainActivity", "rewardVideoAd error");
                        mTTRewardVideoAd = null;
                        if (mIndex == GameDef.videoConfigList.size() -1) {
                            ConchJNI.RunJS("showRewardedVideoAdBack('error')");
                            Toast.makeText(activity, "激励视频广告播放出错", Toast.LENGTH_SHORT).show();
                        } else {
                            ConchJNI.RunJS("showRewardedVideoAdBack('error')");
                            Toast.makeText(activity, "激励视频广告播放失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                        // Advances even from the last entry, where the index wraps to 0.
                        showNextVideo();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        rewardResult = "success";
                        // Marks completion here as well, so onAdClose reports success even if
                        // onVideoComplete has not fired.
                        isComplete = true;
                        Log.d("MainActivity", "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("MainActivity", "rewardVideoAd has onSkippedVideo");
                        rewardResult = "skip";
                        // A skipped ad is spent, so the next show loads a new one.
                        mTTRewardVideoAd = null;
                    }
                });
                // loadType is read when the load returns, so a showRewardVideoAd call made in the
                // meantime decides whether this ad plays.
                if (loadType == 0){
                    Log.d("MainActivity", "预加载成功");
                }else if (loadType == 1){
                    mTTRewardVideoAd.showRewardVideoAd(activity);
                }
            }
        });
    }

    public void showRewardVideoAd(int index){
        Log.d("MainActivity", "头条视频");
        // isComplete is not reset here; onAdShow does that once playback starts.
        isClick = false;
        this.mIndex = index;
        if (mTTRewardVideoAd != null && isTTRewardVideoAdCached){
            mTTRewardVideoAd.showRewardVideoAd(activity);
        }else {
            loadType = 1;
            loadVideo();
        }
    }
}
