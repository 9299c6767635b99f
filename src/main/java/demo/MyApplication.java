/*
 * Performs process-wide setup before any activity starts. On API 28 and up it gives WebView a
 * separate data directory in secondary processes, reads the game id from resources, and
 * initializes ad, reporting, Kwai and Bugly SDKs with that id and GameDef values.
 */
package demo;

import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qm.cgnxj.R;
import com.tencent.bugly.crashreport.CrashReport;

import demo.net.ReportUtil;
import demo.utils.ParamMgr;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // From API 28, WebView does not allow several processes to share one data directory,
            // so each non-main process uses its own name as a suffix.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        int gameId = 6566;
        try {
            // If the game_id resource cannot be parsed as an integer, the exception is logged and
            // the default 6566 is kept.
            gameId = Integer.valueOf(getApplicationContext().getString(R.string.game_id));
            Log.i("gameId", "gameId = " + gameId);
        } catch (Exception e) {
            Log.e("gameId", "exception", e);
        }
        ParamMgr.getInstance().setGameType(gameId);
        // This fixed initial openid stays in place until a QQ login's onComplete overwrites it.
        GameDef.openid = "nologininitopenid";
        //广告SDK初始化
        ATSDK.init(getApplicationContext(), GameDef.ATAppId, GameDef.ATAppSecret);
        ReportUtil.reportEvent(GameDef.EVENT_INGAME);
        //快手
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(this)
                .setAppId(GameDef.KS_APPID)
                .setAppName(GameDef.KS_APPNAME)
                .setAppChannel("appChannel")
                .setEnableDebug(true)
                .build());
        //腾讯bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Bugly's channel is set to the game id as text, for example "6566" when the default is
        // used.
        CrashReport.setAppChannel(getApplicationContext(), gameId + "");

    }


}
