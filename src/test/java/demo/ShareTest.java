/*
 * Checks sharing. Platform codes from the game map to ShareSDK platform names, one-key share
 * passes its fields through, and createShareImage writes a card image and answers the game with
 * its path, or with an empty string when it can't.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

public class ShareTest extends AppHost {

    @Test
    public void shareReachesEachPlatformWithTheGamesContent() {
        start();
        // Game codes wx, qq, qqkj and pyq map to Wechat, QQ, QZone and WechatMoments.
        for (String[] pair : new String[][]{{"wx", "Wechat"}, {"qq", "QQ"}, {"qqkj", "QZone"}, {"pyq", "WechatMoments"}}) {
            JSBridge.share("{\"platform\":\"" + pair[0] + "\",\"title\":\"T\",\"text\":\"X\",\"url\":\"http://u\",\"imagePath\":\"/p.png\"}");
            settle();
            // Platform.share logs its ShareParams in the order they were set; the game's url
            // appears as both titleUrl and url.
            assertEquals(pair[1], 1, logged("ShareSDK", pair[1] + " share: {title=T, titleUrl=http://u, text=X, url=http://u, imagePath=/p.png}"));
        }
    }

    @Test
    public void oneKeyShareReachesOnekeyShareOrLogsAMissingKey() {
        start();
        JSBridge.oneKeyShare("{\"title\":\"T\",\"titleUrl\":\"http://u\",\"text\":\"X\",\"imagePath\":\"/p.png\"}");
        settle();
        assertEquals(1, logged("OnekeyShare", "title=T, titleUrl=http://u, text=X, imagePath=/p.png"));
        // A message lacking needed keys logs an error. Since "show" is logged only once in all,
        // this call does not open the share panel.
        JSBridge.oneKeyShare("{\"title\":\"T\"}");
        settle();
        assertEquals(1, logged("OnekeyShare", "show"));
        assertEquals(1, logged("MainActivity", "oneKeyShare message error"));
    }

    @Test
    public void createShareImageSavesTheCardWithTheDefaultOrTheServedPhoto() throws Exception {
        String base = serve();
        start();
        // Built after start(), since the path comes from Utils.
        String done = "createShareImageComplete('" + Utils.getShareImagePath() + "')";
        JSBridge.createShareImage("{\"name\":\"Ann\",\"code\":\"C1\"}");
        settle();
        assertEquals(Collections.singletonList(done), js());
        assertTrue(new File(Utils.getShareImagePath()).length() > 0);
        // The file is deleted so the next check proves that the run with the served photo wrote it
        // again.
        new File(Utils.getShareImagePath()).delete();
        JSBridge.createShareImage("{\"photo\":\"" + base + "/photo.png\",\"name\":\"Ann\",\"code\":\"C1\"}");
        settle();
        assertTrue(requests.contains("/photo.png"));
        assertTrue(new File(Utils.getShareImagePath()).length() > 0);
        // A 404 photo, undecodable bytes and text that isn't JSON each answer with an empty path.
        JSBridge.createShareImage("{\"photo\":\"" + base + "/missing.png\",\"name\":\"Ann\",\"code\":\"C1\"}");
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as Android: what does not decode gives null
        JSBridge.createShareImage("{\"photo\":\"" + base + "/bad.png\",\"name\":\"Ann\",\"code\":\"C1\"}");
        JSBridge.createShareImage("not json");
        settle();
        // Answers the game through a separate shareImagePath script.
        JSBridge.getShareImagePath();
        settle();
        assertEquals(Arrays.asList(done, done, "createShareImageComplete('')", "createShareImageComplete('')", "createShareImageComplete('')",
                "shareImagePath('" + Utils.getShareImagePath() + "')"), js());
    }
}
