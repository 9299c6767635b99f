package demo;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import demo.net.ReportUtil;

import java.util.Map;

import layaair.game.browser.ConchJNI;

/**
 * The GDT reward video of the code at an index of GameDef.videoConfigList. It answers the game as
 * TTRewardVideo does, through showRewardedVideoAdBack('...').
 */
public class GDTRewardVideo implements RewardVideoADListener {
    public MainActivity activity;
    private RewardVideoAD rewardVideoAD;
    private boolean isCached = false;
    private boolean isComplete = false;
    private int mIndex;
    /**
     * 0 means preload only. 1 means the ad is shown as soon as it is cached.
     */
    private int loadType = 0;

    public GDTRewardVideo(MainActivity activity) {
        this.activity = activity;
    }

    public void requestRewardVideoAd(int index) {
        this.mIndex = index;
        loadType = 0;
        loadVideo();
    }

    private void loadVideo() {
        isCached = false;
        rewardVideoAD = new RewardVideoAD(activity, GameDef.videoConfigList.get(mIndex).getCode(), this);
        rewardVideoAD.loadAD();
    }

    public void showRewardVideoAd(int index) {
        Log.d("MainActivity", "GDT视频");
        this.mIndex = index;
        if (rewardVideoAD != null && isCached) {
            rewardVideoAD.showAD(activity);
        } else {
            loadType = 1;
            loadVideo();
        }
    }

    @Override
    public void onADLoad() {
        Log.d("MainActivity", "GDT rewardVideoAd loaded");
    }

    @Override
    public void onVideoCached() {
        isCached = true;
        if (loadType == 1) {
            loadType = 0;
            rewardVideoAD.showAD(activity);
        }
    }

    @Override
    public void onADShow() {
        ConchJNI.RunJS("showRewardedVideoAdBack('show')");
        ReportUtil.reportEvent(GameDef.EVENT_Video_Start, GameDef.videoConfigList.get(mIndex).getCode());
        isComplete = false;
        // A shown ad is spent, so the next show loads a new one.
        isCached = false;
    }

    @Override
    public void onADExpose() {
        Log.d("MainActivity", "GDT rewardVideoAd expose");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        isComplete = true;
    }

    @Override
    public void onADClick() {
        Log.d("MainActivity", "GDT rewardVideoAd click");
    }

    @Override
    public void onVideoComplete() {
        ReportUtil.reportEvent(GameDef.EVENT_Video_End, GameDef.videoConfigList.get(mIndex).getCode(), GameDef.videoConfigList.get(mIndex).getChannel());
        ConchJNI.RunJS("showRewardedVideoAdBack('complete')");
        isComplete = true;
        // The channel of the first config decides which network preloads the next video.
        JSBridge.preLoadVideo();
    }

    @Override
    public void onADClose() {
        ConchJNI.RunJS(isComplete ? "showRewardedVideoAdBack('success')" : "showRewardedVideoAdBack('error')");
    }

    @Override
    public void onError(AdError adError) {
        Log.d("MainActivity", "GDT rewardVideoAd error " + adError.getErrorCode() + ": " + adError.getErrorMsg());
        rewardVideoAD = null;
        // Preload failures are only logged; the game hears of an error only when a show was asked.
        if (loadType == 1) {
            loadType = 0;
            ConchJNI.RunJS("showRewardedVideoAdBack('error')");
        }
    }
}
