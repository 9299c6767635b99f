/*
 * Hosts the LayaAir game engine together with the app's ad, login, push and analytics SDKs.
 * onCreate fills the static instance and dialog fields, then calls checkApkUpdate, which loads
 * config.ini. It checks the network and update setting and calls initEngine only when its callback
 * gets 1; otherwise it finishes the activity or asks the user to open network settings. initEngine
 * builds the engine view, inflates the layout and fills the static ad fields that other classes
 * reach through this class. Lifecycle callbacks reach the engine plugin only after isLoad becomes
 * true, and reach the script only while inGame is also true.
 */
package demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.kwai.monitor.log.TurboAgent;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.qm.cgnxj.R;
import com.qmo.game.mpsdk.utils.MpsdkNativeUtils;
import com.qmo.game.mpsdk.utils.OnInitCallbackListener;
import com.zhy.http.okhttp.OkHttpUtils;

import demo.net.ReportUtil;
import demo.utils.AndroidWorkaround;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

import okhttp3.OkHttpClient;

public class MainActivity extends AppCompatActivity {
    public static final String TAG = "MainActivity";
    /**
     * Set at the very start of onCreate, so other classes can reach the activity during the rest
     * of startup.
     */
    public static MainActivity instance = null;
    public static final int AR_CHECK_UPDATE = 1;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set to true only as the last step of initEngine. It guards every mPlugin call, because
     * mPlugin is null until then.
     */
    boolean isLoad = false;
    /**
     * mGrantResults and mPermissions are stored by onRequestPermissionsResult and read later by
     * reportPermissResult; they stay null until a matching result arrives.
     */
    private int[] mGrantResults = null;
    private String[] mPermissions = null;
    /**
     * Public and set outside this file; it decides whether onPause and onResume also call the
     * script's handlers.
     */
    public boolean inGame = false;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static String NEW_USER_TAG = "NEW_USER_TAG";

    public static SplashDialog mSplashDialog;
    public static LoadingDialog loadingDialog;
    public static TTRewardVideo ttRewardVideo;
    public static TTBannerExpressAd ttBannerExpressAd;
    public static TTExpressAd ttExpressAd;
    public static TTInterstitialAd ttInterstitialAd;
    public static TTFullScreenVideoAd ttFullScreenVideoAd;
    public static UnifiedRewardVideo unifiedRewardVideo;
    public static UnifiedBannerAd unifiedBannerAd;
    public static UnifiedNativeExpressAd unifiedNativeExpressAd;
    public static GDTRewardVideo gdtRewardVideo;
    public static LoginByMob loginByMob;
    public static ShareByMob shareByMob;
    public static AdPlayer adPlayer;

    private FrameLayout gameContainer;
    private FrameLayout banner_container;
    public FrameLayout native_express_container;
    public static RelativeLayout btnMislead;
    public static FrameLayout feedContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this; //立即赋值
        Fresco.initialize(this);
        // MPSDK initializes asynchronously, and the Bytedance AppLog is set up only from its
        // completion callback.
        MpsdkNativeUtils.initMPSDK(MainActivity.this, GameDef.gameId, new OnInitCallbackListener() {
            @Override
            public void complete() {
                initBytedanceApplog();
            }
        });
        // requestFeature must run before any content is added. setContentView is called later in
        // initEngine, so this order is required.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        JSBridge.mMainActivity = this;
        (mSplashDialog = new SplashDialog(this)).showSplash();
        (loadingDialog = new LoadingDialog(this)).showSplash();
        loginByMob = new LoginByMob(this);
        shareByMob = new ShareByMob();
        // 检查修改更新
        checkApkUpdate(this); //其中包含initEngine
        listenerSystemUI();
        initHttps();
        //隐私授权
        submitPrivacyGrantResult(true);
        // 初始化MobPush
        addPushReceiver();
        //上报日活
        ReportUtil.reportTransformActive(this, "6");
    }

    /**
     * 初始化Https客户端
     */
    private void initHttps() {
        OkHttpUtils.initClient(new OkHttpClient());
    }

    private void listenerSystemUI() {
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Log.d("11", "listenerSystemUI:" + visibility);
                // When the system bars come back (visibility 0), the navigation bar is hidden
                // again after a 1500 ms delay, but only on devices that have one.
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (AndroidWorkaround.checkDeviceHasNavigationBar(MainActivity.this))
                                MainActivity.this.hideNavBar();
                        }
                    }, 1500);
                }
            }
        });
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            this.hideNavBar();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Log.d("11", "onWindowFocusChanged:true");
            if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
                this.hideNavBar();
        } else {
            Log.d("11", "onWindowFocusChanged:false");
        }
    }

    @SuppressLint("NewApi")
    private void hideNavBar() {
        // API 12 to 18 take the hide-navigation flag alone; API 19 and up use the immersive flag set.
        // API 11 and below change nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // API 19 and up also get a translucent navigation bar, so the layout stays stable
            // whenever the bar briefly reappears.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MpsdkNativeUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 999 on API 23 and up is stored. An empty result array, as from an
        // interrupted request, leaves the earlier stored values in place.
        if (requestCode == 999 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults.length > 0) {
                this.mGrantResults = grantResults;
                this.mPermissions = permissions;
            }
        }
    }

    /**
     * Reports stored results for WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE only; other
     * permissions are skipped, and nothing happens if no result was stored.
     */
    public void reportPermissResult() {
        if (this.mGrantResults != null && this.mPermissions != null) {
            for (int i = 0; i < this.mGrantResults.length; ++i) {
                // PERMISSION_GRANTED maps to 1, anything else to 0. The script receives it as the
                // quoted string '1' or '0'.
                int granted = this.mGrantResults[i] == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                if (this.mPermissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ConchJNI.RunJS("writePermission('" + granted + "')");
                    Log.e(TAG, "MPSDK权限申请通过:" + this.mPermissions[i]);
                } else if (this.mPermissions[i].equals("android.permission.READ_PHONE_STATE")) {
                    ConchJNI.RunJS("readPhoneStatePermission('" + granted + "')");
                    Log.e(TAG, "MPSDK权限申请通过:" + this.mPermissions[i]);
                }
            }
        }
    }

    public void initEngine() { //初始化引擎
        // The runtime proxy and options are set before game_plugin_init, and the engine view is
        // taken from the plugin before the activity layout is inflated.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false"); //设置本地模式
        mPlugin.game_plugin_set_option("gameUrl", GameDef.hotUrl); //设置游戏地址
        mPlugin.game_plugin_init(3); //初始化
        View view = mPlugin.game_plugin_get_view();
        //添加banner 容器
        setContentView(R.layout.activity_main);
        gameContainer = findViewById(R.id.game_container);
        Rect rect = new Rect();
        gameContainer.getWindowVisibleDisplayFrame(rect);
        banner_container = findViewById(R.id.banner_container);
        native_express_container = findViewById(R.id.native_express_container);
        //下载误点按钮
        btnMislead = findViewById(R.id.btn_mislead);
        // feedContainer and native_express_container point to the same view.
        feedContainer = native_express_container;
        gameContainer.addView(view);
        ttRewardVideo = new TTRewardVideo(this);
        // The ad objects are created after findViewById, because the banner and native
        // constructors need their containers.
        ttBannerExpressAd = new TTBannerExpressAd(this, banner_container);
        ttExpressAd = new TTExpressAd(this, native_express_container);
        ttInterstitialAd = new TTInterstitialAd(this);
        ttFullScreenVideoAd = new TTFullScreenVideoAd(this);
        // gdtRewardVideo and unifiedRewardVideo refer to the same object.
        gdtRewardVideo = unifiedRewardVideo = new UnifiedRewardVideo(this);
        unifiedBannerAd = new UnifiedBannerAd(this, banner_container);
        unifiedNativeExpressAd = new UnifiedNativeExpressAd(this, native_express_container);
        adPlayer = new AdPlayer();
        // Ad caching starts only after every ad object above exists.
        adPlayer.cacheAds();
        adPlayer.cacheFeed();
        this.isLoad = true;
    }

    //检查网络
    public boolean isOpenNetwork(Context context) {
        // When network checking is off in config, this always returns true. Otherwise an active
        // network must be both available and connected.
        if (!config.GetInstance().m_bCheckNetwork) {
            return true;
        } else {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected()) {
                return true;
            } else {
                return false;
            }
        }
    }

    //如果无网络则出现提示框
    public void settingNetwork(final Context context, final int p_nType) {
        // "Yes" opens wireless settings and uses p_nType as the request code, so onActivityResult
        // can resume the flow. "No" closes the dialog and finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                try {
                    // Build.VERSION.SDK is parsed as a number. Above API 10 the settings action
                    // string is used; older versions use an explicit settings component.
                    if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) { //判断当前版本号
                        intent = new Intent("android.settings.WIRELESS_SETTINGS");
                    } else {
                        intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings"));
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog alert = builder.create();
        // The dialog cannot be dismissed by tapping outside it, so the user has to pick a button.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    public String getPackageVersion() {
        // "1.0.0" is returned when the package lookup fails.
        String version = "1.0.0";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) { //判断是否联网
            // IsHandleUpdateAPK defaults to "0". Any other value hands the decision to
            // AutoUpdateAPK's callback, while "0" reports 1 right away.
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            } else { //是否需要调用游戏自己的update
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else { //无网络提示
            // Without a network the callback is never called, so the engine stays uninitialized
            // until the user returns from settings.
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    //检查更新,globel
    public void checkApkUpdate(final Context context) {
        // config.ini must be loaded before the overload below runs, because isOpenNetwork and
        // getProperty both read config.
        InputStream ins = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(ins);
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                // A value of 1 starts the engine; any other value finishes the activity.
                if (value == 1) { //可以初始化引擎
                    MainActivity.this.initEngine();
                } else {
                    MainActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AR_CHECK_UPDATE: {
                // Returning from network settings runs the whole check again, including reloading
                // config.ini.
                checkApkUpdate(this);
            }
            break;
            default: {
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On pause the script hears onPause before the plugin pauses; onResume uses the reverse
        // order.
        if (this.isLoad && this.inGame)
            ConchJNI.RunJS("onPause()");
        TurboAgent.onPagePause(this);//快手
        if (this.isLoad)
            mPlugin.game_plugin_onPause();
    }

    public static void showBtnMislead(int top, int height) {
        // btnMislead stays null until initEngine has run.
        if (btnMislead == null) return;
        // Only height is converted from px to dp; top is used as given. For example, top 200 and a
        // height of 150 dp place the button at 450.
        Log.e("express", Utils.px2dp(height) + ": height," + top + ": top, myHeight: " + (top + Utils.px2dp(height) + 100));
        Utils.setViewPosition(btnMislead, (top + Utils.px2dp(height) + 100));
        btnMislead.setVisibility(View.VISIBLE);
    }

    public static void hideBtnMislead() {
        if (btnMislead == null) return;
        btnMislead.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TurboAgent.onPageResume(this);//快手
        if (this.isLoad)
            mPlugin.game_plugin_onResume();
        if (this.isLoad && this.inGame)
            ConchJNI.RunJS("onResume()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.isLoad)
            mPlugin.game_plugin_onDestory();
    }

    //头条直投参数
    private void initBytedanceApplog() {
        InitConfig initConfig = new InitConfig(GameDef.TT_CONVERSION_AID, GameDef.TT_CONVERSION_CHANNEL);
        initConfig.setUriConfig(0);
        initConfig.setEnablePlay(true);
        // AppLog's own logging is turned off.
        AppLog.setEnableLog(false);
        AppLog.init(this, initConfig);
    }

    /**
     * 授权结果提交
     *
     * @param submit 同意隐私协议
     */
    private void submitPrivacyGrantResult(boolean submit) {
        // 隐私相关授权结果提交
        MobSDK.submitPolicyGrantResult(submit, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                Log.d(TAG, "隐私协议授权结果提交：成功");
                // The push alias and tags are set only after the privacy grant has been submitted
                // successfully.
                MobPush.setAlias("test1");
                MobPush.addTags(new String[] {"test1","test2"});

            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.d(TAG, "隐私协议授权结果提交：失败");
            }
        });
    }

    /**
     * 设置receiver
     */
    private void addPushReceiver() {
        // Every callback of this receiver only logs what it received.
        MobPush.addPushReceiver(new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
                Log.d(TAG, "接收自定义消息" + mobPushCustomMessage.getContent());
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                Log.d(TAG, "接收通知消息" + mobPushNotifyMessage.getContent());
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                Log.d(TAG, "接收通知消息被点击事件" + mobPushNotifyMessage.getContent());
            }

            @Override
            public void onTagsCallback(Context context, String[] strings, int operation, int errorCode) {
                Log.d(TAG, "接收tags的增改删查操作" + strings);
            }

            @Override
            public void onAliasCallback(Context context, String s, int i, int i1) {
                Log.d(TAG, "接收alias的增改删查操作" + s);
            }
        });
    }
}
