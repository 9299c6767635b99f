/*
 * Runs third-party login through ShareSDK for WeChat and QQ and passes each result to the game
 * script. loginByWeixin and loginByQQ set up a platform and register this object as its listener,
 * then hand it to authorize. authorize either reveals the login button on
 * MainActivity.loadingDialog or starts the request. The SDK then calls onComplete, onError or
 * onCancel, which run a script function through ConchJNI.RunJS, report an event through ReportUtil
 * and update the shared static loadingDialog. That dialog must already exist before any of these
 * methods run.
 */
package demo;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import demo.net.ReportUtil;

import java.util.HashMap;

import layaair.game.browser.ConchJNI;

import org.json.JSONObject;

/**
 * Receives ShareSDK login results and forwards each outcome to the game script through ConchJNI.
 * loginSuccess becomes true only in onComplete and is never reset.
 */
public class LoginByMob implements PlatformActionListener {
    public Activity activity;
    private boolean loginSuccess = false;

    public LoginByMob(Activity activity) {
        this.activity = activity;
    }

    public boolean getLoginSuccess() {
        return loginSuccess;
    }

    public void loginByWeixin() {
        // The same dev-info map is registered for both Wechat and WechatMoments, so both platforms
        // get the app id and secret from GameDef.
        HashMap<String, Object> map = new HashMap<>();
        map.put("AppId", GameDef.WechatAppId);
        map.put("AppSecret", GameDef.WechatAppSecret);
        map.put("path", "pages/index/index.html?id=1");
        map.put("userName", "YOUR_MINIPROGRAM_ID");
        map.put("withShareTicket", "true");
        map.put("miniprogramType", "2");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, map);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, map);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.SSOSetting(false);
        // The toast only informs the user; authorize still runs whether or not the client is
        // installed.
        if (!wechat.isClientValid()) Toast.makeText(activity, "微信未安装,请先安装微信", Toast.LENGTH_SHORT).show();
        authorize(wechat);
    }

    public void loginByQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.SSOSetting(false);
        if (!qq.isClientValid()) Toast.makeText(activity, "QQ未安装,请先安装QQ", Toast.LENGTH_SHORT).show();
        authorize(qq);
    }

    private void authorize(Platform plat) {
        if (plat == null) return;
        // This check applies outside guest login when no cached authorization is valid. The first
        // call only makes the login button visible and returns. Once the button is visible, a
        // later call skips this branch and goes on to showUser.
        if (!GameDef.guestLogin && !plat.isAuthValid() && MainActivity.loadingDialog.getWxBtnVisible() != View.VISIBLE) {
            MainActivity.loadingDialog.setWxBtnVisible(View.VISIBLE); // 显式微信图标
            return;
        }
        Log.d("开始拉起登陆", "1");
        // showUser starts authorization when needed, and the result comes back through this
        // listener's onComplete, onError or onCancel.
        plat.showUser(null);
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.d("MainActivity", "login onComplete platform: " + platform.getName() + "  hashMap: " + hashMap.toString());
        // 登录成功之后，获取用户的信息
        if(platform.getName().equals(QQ.NAME))
        {
            // Only QQ logins copy the user id from the platform database into GameDef.openid and
            // into the result map under "openid", so the script receives it with the other fields.
            String openId = platform.getDb().getUserId();
            GameDef.openid = openId;
            hashMap.put("openid",openId);
        }
        ReportUtil.reportEvent(GameDef.EVENT_WXLOGIN_SUC);
        JSONObject json = new JSONObject(hashMap);
        // The JSON text is quoted a second time, so the script receives a string literal rather
        // than an object: for example {"a":1} becomes loginComplete("{\"a\":1}").
        String jsCall = String.format("loginComplete(%s)", JSONObject.quote(json.toString()));
        Log.d("MainActivity", "login onComplete var1: " + jsCall);
        ConchJNI.RunJS(jsCall);
        loginSuccess = true;
        // The loading dialog closes only when loading has already finished; otherwise it stays on
        // screen.
        if (MainActivity.loadingDialog.getLoadOver()) MainActivity.loadingDialog.dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.d("MainActivity", "login onError: platform: " + platform + "i: " + i + "throwable: " + throwable);
        ConchJNI.RunJS("loginError('')");
        // Both failure and cancel show the login button again so the user can retry. Both report
        // EVENT_WXLOGIN_FAIL, and only onError adds the throwable's message.
        MainActivity.loadingDialog.setWxBtnVisible(View.VISIBLE); // 显式微信图标
        ReportUtil.reportEvent(GameDef.EVENT_WXLOGIN_FAIL,throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.d("MainActivity", "login onCancel: platform: " + platform + "i: " + i);
        ConchJNI.RunJS("loginCancel('')");
        MainActivity.loadingDialog.setWxBtnVisible(View.VISIBLE); // 显式微信图标
        ReportUtil.reportEvent(GameDef.EVENT_WXLOGIN_FAIL);
    }
}
