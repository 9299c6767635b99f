/*
 * Checks the small device services the game reaches through JSBridge: toasts, the clipboard,
 * vibration, and purchase and login events reaching the log and the report server.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MiscTest extends AppHost {

    @Test
    public void toastCopyAndClipboard() {
        start();
        JSBridge.showToast("hello");
        JSBridge.copy("code-1");
        settle();
        assertTrue(ShadowToast.showedToast("hello"));
        // copy also shows its own confirmation toast.
        assertTrue(ShadowToast.showedToast("复制成功"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // setClipboardData takes effect without settling.
        JSBridge.setClipboardData("code-2");
        assertEquals("code-2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Only setClipboardData answered the game; showToast and copy sent no script.
        assertEquals(Collections.singletonList("clipBack('success')"), js());
    }

    @Test
    public void vibrateLastsByTheGamesKind() {
        start();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Kinds "1" and "2" give single vibrations of 300 and 1000 ms; kind "3" gives the pattern
        // 1000, 1000, 1000.
        JSBridge.vibrate("1");
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        JSBridge.vibrate("2");
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        JSBridge.vibrate("3");
        assertArrayEquals(new long[]{1000, 1000, 1000}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void purchaseAndOpenidReachAttributionAndReports() throws Exception {
        serve();
        start();
        // Start-up alone sends an active report with the default openid, before any login, and it
        // is the first request.
        assertTrue(requests.get(0).startsWith("/report/active?gameId=6566&openid=nologininitopenid&type=6"));
        JSBridge.onEventPurchase("{\"type\":\"gift\",\"name\":\"gems\",\"code\":\"g1\",\"num\":6,\"channel\":\"wx\",\"currency\":\"CNY\",\"isSuc\":true}");
        assertEquals(1, logged("GameReportHelper", "gift"));
        JSBridge.syncOpenid("abc");
        // Action 8 matches Platform.ACTION_USER_INFOR; a null platform is enough to reach the
        // failure report.
        MainActivity.loginByMob.onCancel(null, 8);
        settle();
        // The failure report carries the openid synced just before and is the second request, so
        // the purchase sent none.
        assertEquals("/report/event?gameId=6566&openid=abc&event=" + GameDef.EVENT_WXLOGIN_FAIL, requests.get(1));
    }
}
