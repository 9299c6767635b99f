/*
 * Checks the start-up screens the game controls: splash colors, percent, rotating tips and hiding.
 * Also checks login through ShareSDK. No WeChat client is present there, so WeChat login waits for
 * the button in the loading dialog, and the loading dialog closes only after a login has
 * completed.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qm.cgnxj.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SplashLoginTest extends AppHost {

    @Test
    public void theGameDrivesTheSplashUntilItHidesIt() throws Exception {
        start();
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView tips = splash.findViewById(R.id.splash_tips);
        TextView percent = splash.findViewById(R.id.splash_percent);
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        // The percent is shown as a whole number with "%"; 42.7 shows as "42%", so the fraction is
        // cut off, not rounded.
        JSBridge.loading(42.7);
        JSBridge.setTips(new JSONArray("[\"first\",\"second\"]"));
        settle();
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) splash.findViewById(R.id.splash_root).getBackground()).getColor());
        assertEquals("42%", percent.getText().toString());
        assertEquals("first", tips.getText().toString());
        // Tips rotate on the main looper: the first shows at once, the second after two more
        // seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("second", tips.getText().toString());
        JSBridge.showTextInfo(false);
        settle();
        assertEquals(View.GONE, percent.getVisibility());
        // Hiding the splash also sets inGame, which decides whether pause and resume reach the
        // game.
        JSBridge.hideSplash();
        settle();
        assertFalse(splash.isShowing());
        assertTrue(activity.inGame);
    }

    @Test
    public void weChatLoginGoesThroughTheButtonAndLoadingClosesOnlyAfterIt() throws Exception {
        serve();
        start();
        // Called before any login, so the loading dialog stays up.
        JSBridge.loadingComplete();
        // With no WeChat client, login only toasts and shows the button, and sends the game
        // nothing yet.
        JSBridge.login("WX");
        settle();
        assertTrue(MainActivity.loadingDialog.isShowing());
        assertTrue(ShadowToast.showedToast("微信未安装,请先安装微信"));
        View button = MainActivity.loadingDialog.findViewById(R.id.wxbutton);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(js().isEmpty());
        // The click fetches the user through Platform.showUser, which answers on the main looper,
        // so settle() must follow.
        button.performClick();
        settle();
        assertEquals(View.GONE, button.getVisibility());
        // The argument of loginComplete is a quoted string holding JSON, so it is wrapped in an
        // object to be unquoted and then parsed.
        String json = js().get(0).replaceFirst("^loginComplete\\((.*)\\)$", "$1");
        assertEquals("Wechat-user", new JSONObject(new JSONObject("{\"s\":" + json + "}").getString("s")).getString("userID"));
        // The earlier loadingComplete takes effect now that the login has completed.
        assertFalse(MainActivity.loadingDialog.isShowing());
        assertTrue(requests.stream().anyMatch(r -> r.contains("&event=" + GameDef.EVENT_WXLOGIN_SUC)));
    }

    @Test
    public void qqLoginHandsTheOpenidToTheGame() throws Exception {
        start();
        JSBridge.login("QQ");
        // Asked twice; only the first answer is checked.
        JSBridge.login("QQ");
        settle();
        assertEquals("QQ-user", GameDef.openid);
        // The openid appears with escaped quotes because the JSON is sent inside a string.
        assertTrue(js().get(0).contains("\\\"openid\\\":\\\"QQ-user\\\""));
        // Here loadingComplete comes after the login has completed, so it closes the dialog at
        // once.
        JSBridge.loadingComplete();
        settle();
        assertFalse(MainActivity.loadingDialog.isShowing());
    }

    @Test
    public void aCancelledOrFailedLoginShowsTheButtonAgain() {
        start();
        View button = MainActivity.loadingDialog.findViewById(R.id.wxbutton);
        // Cancel and error both bring back the button and answer the game with loginCancel('') and
        // loginError('').
        MainActivity.loginByMob.onCancel(ShareSDK.getPlatform(Wechat.NAME), 8);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Hidden in between so the next assertion proves that onError shows the button itself.
        button.setVisibility(View.GONE);
        MainActivity.loginByMob.onError(ShareSDK.getPlatform(Wechat.NAME), 8, new RuntimeException("denied"));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(Arrays.asList("loginCancel('')", "loginError('')"), js());
        // After a failed login, loadingComplete leaves the dialog open.
        JSBridge.loadingComplete();
        settle();
        assertTrue(MainActivity.loadingDialog.isShowing());
    }
}
