/*
 * Robolectric tests of the ad rules, driven through JSBridge on the app that AppHost starts. They
 * cover how often the feed reloads, how promos rotate, what the game hears when a reward video
 * ends in each way, and how banners behave when asked for before they load. The assertions read
 * log counts, the scripts sent to the game, and private fields through ReflectionHelpers.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qm.cgnxj.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AdRulesTest extends AppHost {

    /**
     * Sends the same feed message the given number of times, settling after each so every show
     * finishes before the next is counted.
     */
    private void show(String message, int times) {
        for (int i = 0; i < times; i++) {
            JSBridge.showExpressAd(message);
            settle();
        }
    }

    @Test
    public void feedReloadsEveryRefreshTimesShowsAndTheGameSetsOnlyPositiveTimes() {
        start();
        String load = "load native express ad, codeId=" + GameDef.FEED_CODE_ID;
        // Zero is not taken, so REFRESH_EXPRESS_TIMES stays at 3 and four shows give three loads.
        // Once 1 is taken, each show loads, so two more shows raise the count to 5.
        JSBridge.syncExpressTimes("0");
        show("{\"top\":200}", 4);
        assertEquals(3, logged("TTAdSdk", load));
        JSBridge.syncExpressTimes("1");
        show("{\"top\":200}", 2);
        assertEquals(5, logged("TTAdSdk", load));
        JSBridge.syncInterstitialTimes("-1");
        // A negative interstitial count is refused the same way, leaving the default of 3.
        assertEquals(3, GameDef.REFRESH_INTER_TIMES);
    }

    @Test
    public void promosRotateOverTheGamesNotInstalled() {
        start();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.b";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // com.b is installed above, so the rotation over the three games skips it and runs a, c,
        // a.
        JSBridge.dataToNative("[{\"id\":1,\"appid\":\"com.a\"},{\"id\":2,\"appid\":\"com.b\"},{\"id\":3,\"appid\":\"com.c\"}]");
        show("{\"top\":300,\"adType\":1,\"type\":2}", 3);
        List<String> shown = js();
        assertEquals(3, shown.size());
        assertTrue(shown.get(0).contains("com.a"));
        assertTrue(shown.get(1).contains("com.c"));
        assertTrue(shown.get(2).contains("com.a"));
        FrameLayout feed = activity.findViewById(R.id.native_express_container);
        // adType 1 puts the promo view in the feed container.
        assertTrue(feed.getChildAt(0) instanceof demo.view.MyADView);
    }

    @Test
    public void rewardVideoAnswersByHowItEnded() {
        start();
        JSBridge.syncVideoCode(AdsTest.codes("901", "tt"));
        settle();
        // The ad and its listener come from private fields, so the test can drive each way a video
        // ends by hand.
        TTRewardVideoAd ad = ReflectionHelpers.getField(MainActivity.ttRewardVideo, "mTTRewardVideoAd");
        TTRewardVideoAd.RewardAdInteractionListener video = ReflectionHelpers.getField(ad, "interactionListener");
        video.onAdShow();
        video.onSkippedVideo();
        // Closed after a skip, with no reward, the game hears error.
        video.onAdClose();
        JSBridge.showRewardVideo("");
        settle();
        // preloaded, loaded again as the skipped ad is spent, preloaded after playing
        assertEquals(3, logged("TTAdSdk", "load reward video ad, codeId=901"));
        video.onAdShow();
        video.onAdVideoBarClick();
        video.onRewardVerify(true, 1, "gem");
        video.onAdClose();
        // The rewarded close with a click answers success&click, and a later video error answers
        // error.
        video.onVideoError();
        assertEquals(Arrays.asList("showRewardedVideoAdBack('show')", "showRewardedVideoAdBack('error')",
                "showRewardedVideoAdBack('show')", "showRewardedVideoAdBack('complete')", "showRewardedVideoAdBack('success')",
                "showRewardedVideoAdBack('show')", "showRewardedVideoAdBack('success&click')",
                "showRewardedVideoAdBack('error')"), js());
    }

    @Test
    public void aVideoThatFailsToLoadWhileShowingAnswersErrorAndMovesOn() {
        start();
        // The first code is empty and fails to load, and the preload failure tells the game
        // nothing.
        JSBridge.syncVideoCode(AdsTest.codes("", "tt", "902", "tt"));
        settle();
        assertTrue(js().isEmpty());
        JSBridge.showRewardVideo("");
        settle();
        assertEquals(Arrays.asList("showRewardedVideoAdBack('error')"), js());
        assertTrue(ShadowToast.showedToast("激励视频广告播放失败，请稍后再试"));
        // Having failed on the first code while showing, the player has moved on to the second,
        // index 1.
        assertEquals(1, (int) ReflectionHelpers.getField(MainActivity.ttRewardVideo, "mIndex"));
    }

    @Test
    public void bannersAskedForBeforeTheyLoadShowAtOnce() {
        start();
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        JSBridge.showBannerAd();
        // showBannerAd comes before any load, yet the banner lands in the container once it loads.
        JSBridge.loadBannerAd("960");
        settle();
        assertEquals(1, banner.getChildCount());
        JSBridge.closeBannerAd();
        MainActivity.unifiedBannerAd.showBannerAd();
        MainActivity.unifiedBannerAd.loadBanner("970");
        assertSame(MainActivity.unifiedBannerAd.bv, banner.getChildAt(0));
    }

    @Test
    public void aGdtBannerWithNoAdLeavesTheQueue() {
        start();
        MainActivity.unifiedBannerAd.loadBanner("");
        MainActivity.unifiedBannerAd.loadBanner("77");
        settle();
        List<?> queue = ReflectionHelpers.getField(MainActivity.unifiedBannerAd, "linkedList");
        // The failed empty posId has left the queue, so only the entry for 77 remains.
        assertEquals(1, queue.size());
        MainActivity.unifiedBannerAd.showBannerAd();
        assertEquals(2, logged("GDT", "load banner ad, posId=77"));
        assertEquals(1, queue.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(4, logged("MainActivity", "banner loadBanner")); // the failed one again, on the UI thread
        assertEquals(1, queue.size());
    }
}
