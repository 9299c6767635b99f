/*
 * Checks the start-up path of MainActivity: the splash and loading dialogs over the engine view,
 * the no-network dialog, the update answer that decides whether the engine starts, the forwarding
 * of pause and resume, and permission answers passed on to the game.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.qm.cgnxj.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppHost {

    @Test
    public void startShowsSplashAndLoadingOverTheEngineView() {
        start();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertTrue(MainActivity.loadingDialog.isShowing());
        FrameLayout game = activity.findViewById(R.id.game_container);
        assertEquals(1, game.getChildCount());
        // Both reward-video fields hold the same object.
        assertSame(MainActivity.gdtRewardVideo, MainActivity.unifiedRewardVideo);
        // The engine is initialized once, with GameDef.hotUrl as the game URL.
        assertEquals(1, logged("GameEngine", "init 3, gameUrl=" + GameDef.hotUrl));
    }

    @Test
    public void withoutNetworkTheDialogsYesOpensWirelessSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before start() so the activity finds no network; no game container is then created.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertNull(activity.findViewById(R.id.game_container));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
        shadowOf(activity).getNextStartedActivityForResult(); // the permission request
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button opens the wireless settings for a result.
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Answers the update check with 0 at once, on the calling thread.
     */
    public static class UpdatePending extends MainActivity {
        @Override
        public void checkApkUpdate(Context context, ValueCallback<Integer> callback) {
            callback.onReceiveValue(0);
        }
    }

    @Test
    public void onlyAnUpdateAnswerOf1StartsTheEngine() {
        UpdatePending pending = Robolectric.buildActivity(UpdatePending.class).setup().get();
        // An answer of 0 finishes the activity without loading the engine.
        assertTrue(pending.isFinishing());
        assertFalse(pending.isLoad);
    }

    @Test
    public void pauseAndResumeReachTheEngineAndTheGameOnlyInGame() {
        start();
        // Before hideSplash, pause and resume reach the engine but not the game; onResume counts 2
        // because setup already resumed once.
        controller.pause().resume();
        assertEquals(1, logged("GameEngine", "onPause"));
        assertEquals(2, logged("GameEngine", "onResume"));
        assertTrue(js().isEmpty());
        JSBridge.hideSplash();
        settle();
        controller.pause().resume();
        // Once in game, the game gets onPause() and onResume().
        assertEquals(Arrays.asList("onPause()", "onResume()"), js());
    }

    @Test
    public void permissionAnswersOfRequest999ReachTheGame() {
        start();
        // Start-up asks for permissions with request code 999.
        assertEquals(999, shadowOf(activity).getLastRequestedPermission().requestCode);
        // An answer to another request code is ignored: reportPermission afterwards sends nothing.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{0});
        JSBridge.reportPermission();
        assertEquals(Collections.emptyList(), js());
        // Under code 999, a result of 0 (granted) is sent as '1' and -1 (denied) as '0', once
        // reportPermission is called.
        activity.onRequestPermissionsResult(999, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"}, new int[]{0, -1});
        JSBridge.reportPermission();
        assertEquals(Arrays.asList("writePermission('1')", "readPhoneStatePermission('0')"), js());
    }
}
