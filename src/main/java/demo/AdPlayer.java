/*
 * Routes the game's ad requests to the static ad objects on MainActivity, which must already exist
 * when any method here runs; the class holds no state of its own. Reward videos pick a player by
 * channel, while feeds and out-game promos go to the TT express ad. Closing the feed also hides
 * the mislead button shown beside it.
 */
package demo;

import layaair.game.browser.ConchJNI;

/**
 * Plays the ads that JSBridge asks for on the ad objects of MainActivity.
 */
public class AdPlayer {

    public void cacheAds() {
        JSBridge.preLoadVideo();
    }

    public void cacheFeed() {
        MainActivity.ttExpressAd.loadExpressAd(GameDef.FEED_CODE_ID, GameDef.FEED_TYPE);
    }

    /**
     * The first channel of videoConfigList names the network that plays.
     */
    public void playAd() {
        if (GameDef.videoConfigList == null || GameDef.videoConfigList.size() <= 0) {
            // An empty list answers the game at once, so it never waits on a video.
            ConchJNI.RunJS("showRewardedVideoAdBack('error')");
            return;
        }
        if (GameDef.videoConfigList.get(0).getChannel().equals(GameDef.GDT_VIDEO_CHANNEL)) {
            // Any channel other than GDT_VIDEO_CHANNEL, including an unknown one, goes to the TT
            // player. Index 0 makes the player load the first config's code.
            MainActivity.gdtRewardVideo.showRewardVideoAd(0);
        } else {
            MainActivity.ttRewardVideo.showRewardVideoAd(0);
        }
    }

    public void playFeed(int top) {
        MainActivity.ttExpressAd.showExpressAd(top, GameDef.FEED_TYPE);
    }

    public void showOutGameAd(int top, int type) {
        MainActivity.ttExpressAd.showOutGameAd(top, type);
    }

    public void closeFeed() {
        MainActivity.ttExpressAd.closeExpressAd();
        MainActivity.hideBtnMislead();
    }

    public void playInteractionAd() {
        MainActivity.ttInterstitialAd.showInterstitialAd(GameDef.INTERSTITIAL_CODE_ID);
    }
}
