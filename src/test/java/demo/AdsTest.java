/*
 * Robolectric tests that each ad kind goes the whole way through JSBridge or the GDT ad objects on
 * MainActivity. They cover reward videos on both networks, full-screen video, TT banner and feed,
 * interstitial replays, and GDT banner and feed. The codes helper builds the quoted, escaped JSON
 * that syncVideoCode takes, and the assertions read the scripts sent back, log counts and
 * container children.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.qm.cgnxj.R;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class AdsTest extends AppHost {

    /** The video codes as the game sends them: a quoted JSON text with escaped quotes. */
    static String codes(String... codeChannel) {
        // Arguments are read in pairs, so an odd count throws on the last code. codes("901", "tt")
        // yields "[{\"code\":\"901\",\"channel\":\"tt\"}]", outer quotes included.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < codeChannel.length; i += 2) {
            list.append(i == 0 ? "" : ",").append("{\\\"code\\\":\\\"").append(codeChannel[i])
                    .append("\\\",\\\"channel\\\":\\\"").append(codeChannel[i + 1]).append("\\\"}");
        }
        return "\"[" + list + "]\"";
    }

    @Test
    public void rewardVideoPlaysThroughOnTheFirstChannelsNetwork() {
        start();
        // No code has been synced yet, so this first show answers error alone.
        JSBridge.showRewardVideo("");
        settle();
        assertEquals(Collections.singletonList("showRewardedVideoAdBack('error')"), js());
        // tt comes first, then gdt, so each network plays code 901 once and answers show,
        // complete, success.
        for (String channel : new String[]{"tt", "gdt"}) {
            JSBridge.syncVideoCode(codes("901", channel));
            settle();
            JSBridge.showRewardVideo("");
            settle();
        }
        assertEquals(Arrays.asList("showRewardedVideoAdBack('error')",
                "showRewardedVideoAdBack('show')", "showRewardedVideoAdBack('complete')", "showRewardedVideoAdBack('success')",
                "showRewardedVideoAdBack('show')", "showRewardedVideoAdBack('complete')", "showRewardedVideoAdBack('success')"), js());
        assertEquals(1, logged("TTAdSdk", "show reward video ad, codeId=901"));
        assertEquals(1, logged("GDT", "show reward video ad, posId=901"));
    }

    @Test
    public void fullScreenVideoShowsOnceLoadedAndNeverWithoutACode() {
        start();
        // With an empty code, neither the load nor the show reaches the game.
        JSBridge.loadFullScreenVideo("");
        JSBridge.showFullScreenVideo();
        settle();
        assertTrue(js().isEmpty());
        JSBridge.loadFullScreenVideo("950");
        settle();
        JSBridge.showFullScreenVideo();
        settle();
        assertEquals(Arrays.asList("showRewardedVideoAdBack('success')", "showRewardedVideoAdBack('close')"), js());
        // The log holds two loads of 950 against a single loadFullScreenVideo call.
        assertEquals(2, logged("TTAdSdk", "load full-screen video ad, codeId=950"));
    }

    @Test
    public void bannerLoadsShowsAndCloses() {
        start();
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        JSBridge.loadBannerAd("960");
        settle();
        // Loading alone adds nothing to the container; only showBannerAd does.
        assertEquals(0, banner.getChildCount());
        JSBridge.showBannerAd();
        settle();
        assertEquals(1, banner.getChildCount());
        JSBridge.closeBannerAd();
        settle();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void feedShowsWithinTheScreenWithTheDownloadButtonAndClosesWithIt() {
        start();
        FrameLayout feed = activity.findViewById(R.id.native_express_container);
        View button = activity.findViewById(R.id.btn_mislead);
        // The second message also sets adType 0, which still shows a feed like the first.
        for (String message : new String[]{"{\"top\":200}", "{\"top\":300,\"adType\":0}"}) {
            JSBridge.showExpressAd(message);
            settle();
            assertEquals(1, feed.getChildCount());
            assertTrue(feed.getChildAt(0).getLayoutParams().width <= activity.getResources().getDisplayMetrics().widthPixels);
            assertEquals(View.VISIBLE, button.getVisibility());
            JSBridge.closeExpressAd();
            settle();
            assertEquals(0, feed.getChildCount());
            // On close the mislead button becomes INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, button.getVisibility());
        }
        // The container keeps the last top it was given, 300, after closing.
        assertEquals(300f, feed.getY(), 0);
    }

    @Test
    public void interstitialReplaysBetweenReloads() {
        start();
        JSBridge.syncInterstitialTimes("2");
        for (int i = 0; i < 3; i++) {
            JSBridge.showInterstitialAd("");
            settle();
        }
        // With a count of 2, three shows log two loads and three shows, so a loaded ad is shown
        // again until the count is reached.
        assertEquals(2, logged("TTAdSdk", "load interaction express ad, codeId=" + GameDef.INTERSTITIAL_CODE_ID));
        assertEquals(3, logged("TTAdSdk", "show interaction express ad"));
    }

    @Test
    public void gdtBannerAndFeedShowInTheirContainers() {
        start();
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        FrameLayout feed = activity.findViewById(R.id.native_express_container);
        MainActivity.unifiedBannerAd.loadBanner("970");
        MainActivity.unifiedBannerAd.showBannerAd();
        MainActivity.unifiedNativeExpressAd.loadExpressAd("980", 2);
        settle();
        MainActivity.unifiedNativeExpressAd.showExpressAd(150, 2);
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
        assertTrue(feed.getChildAt(0) instanceof NativeExpressADView);
        // The feed container moves to the top passed to showExpressAd, 150.
        assertEquals(150f, feed.getY(), 0);
        MainActivity.unifiedBannerAd.closeBanner();
        MainActivity.unifiedNativeExpressAd.closeExpressAd();
        // Both close calls empty their containers.
        assertEquals(0, banner.getChildCount() + feed.getChildCount());
    }
}
