/*
 * Checks how other games are promoted. Promo data sent by the game fills the express ad slot, and
 * a click on it downloads an APK from the local server and opens the installer. Downloads asked
 * for directly by the game report their progress, and installed packages are checked and launched.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qm.cgnxj.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PromotionTest extends AppHost {

    /**
     * Keeps only the function name before "(" of each matching script, so the order of calls can
     * be compared without their arguments; "reportAppClick(5)" gives "reportAppClick".
     */
    private static List<String> scriptsStarting(String prefix) {
        List<String> found = new ArrayList<>();
        for (String script : js()) {
            if (script.startsWith(prefix)) found.add(script.substring(0, script.indexOf('(')));
        }
        return found;
    }

    /**
     * Registers the package with the shadow package manager so the app sees it as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void aClickedPromoDownloadsTheGameOrReportsTheFailure() throws Exception {
        String base = serve();
        start();
        // Two promos: id 5 with a complete APK and a banner, id 6 with the cut-short APK and no
        // banner.
        JSBridge.dataToNative("[{\"id\":5,\"appid\":\"com.promo\",\"title\":\"P\",\"download_url\":\"" + base + "/game.apk\",\"banner\":\"" + base + "/photo.png\"},"
                + "{\"id\":6,\"appid\":\"com.gone\",\"title\":\"G\",\"download_url\":\"" + base + "/broken.apk\"}]");
        FrameLayout feed = activity.findViewById(R.id.native_express_container);
        // The slot is shown and clicked twice. The report order checked below shows the first
        // click downloading the complete APK and the second the broken one.
        for (int i = 0; i < 2; i++) {
            JSBridge.showExpressAd("{\"top\":300,\"adType\":1,\"type\":2}");
            settle();
            feed.findViewById(R.id.cl_ad).performClick();
            settle();
            // Only the first showing has a banner to load.
            if (i == 0) assertNotNull(((ImageView) feed.findViewById(R.id.iv_ad)).getDrawable());
        }
        feed.findViewById(R.id.cl_ad).performClick(); // a failed download can be tried again
        settle();
        // Each click reports a click, then a begin, then success or failure; the third click fails
        // again like the second.
        assertEquals(Arrays.asList("reportAppClick", "reportEventDownloadBegin", "reportEventDownloadSuccess",
                "reportAppClick", "reportEventDownloadBegin", "reportEventDownloadFail",
                "reportAppClick", "reportEventDownloadBegin", "reportEventDownloadFail"), scriptsStarting("report"));
        // The download start is also shown to the player as a toast.
        assertTrue(ShadowToast.showedToast("开始下载~"));
        assertTrue(requests.contains("/report/event?gameId=6566&openid=nologininitopenid&event=1504&value1=2&value2=5"));
        // The first activity started is the package installer, for the file saved as the app id
        // plus ".apk".
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith("/com.promo.apk"));
    }

    @Test
    public void downloadGameReportsItsProgressAndTheEndOnce() throws Exception {
        String base = serve();
        start();
        // An empty argument is refused with one log message and starts no download.
        JSBridge.downloadGame("");
        JSBridge.downloadGame("{\"appid\":\"com.dl\",\"download_url\":\"" + base + "/game.apk\"}");
        settle();
        List<String> percents = scriptsStarting("downloadPercent");
        // More than two progress scripts shows that progress is sent during the download, not just
        // at the end.
        assertTrue(percents.size() > 2);
        assertEquals(1, js().stream().filter(s -> s.equals("downloadPercent('1.0')")).count());
        // The single "1.0" is also the last script, so nothing about this download follows its
        // completion.
        assertEquals("downloadPercent('1.0')", js().get(js().size() - 1));
        assertEquals(1, logged("MainActivity", "请传入游戏信息"));
    }

    @Test
    public void installedGamesAreCheckedAndOpened() throws Exception {
        start();
        install("com.b");
        // Gives com.b a launcher activity so a launch intent can be resolved; com.x is never
        // installed.
        ComponentName main = new ComponentName("com.b", "com.b.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        JSBridge.checkAppInstalled("com.b,com.x");
        settle();
        String answer = js().get(0);
        // The answer has the form checkAppIsInstall('<json>'); the prefix and the final two
        // characters "')" are cut to get the JSON.
        JSONObject installed = new JSONObject(answer.substring("checkAppIsInstall('".length(), answer.length() - 2));
        assertTrue(installed.getBoolean("com.b"));
        assertFalse(installed.getBoolean("com.x"));
        // jumpOhterOkg starts the launcher activity of the package named by appid.
        JSBridge.jumpOhterOkg("{\"appid\":\"com.b\"}");
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
