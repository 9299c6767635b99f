package demo;

import demo.bean.ConfigBean;
import demo.bean.OutGameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and the state that the game hands over through JSBridge.
 */
public class GameDef {
    public static String gameId = "6566";
    // The game's address, handed to the engine.
    public static String hotUrl = "http://127.0.0.1:8080/index.js";
    // Where ReportUtil sends its reports. The real report server is not known: this points at this
    // machine, and nothing listens there unless a listener is started.
    public static String REPORT_URL = "http://127.0.0.1:8088/report";

    public static String TT_CONVERSION_AID = "YOUR_TT_CONVERSION_AID";
    public static String TT_CONVERSION_CHANNEL = "YOUR_TT_CONVERSION_CHANNEL";
    public static String ATAppId = "YOUR_AT_APP_ID";
    public static String ATAppSecret = "YOUR_AT_APP_SECRET";
    public static String KS_APPID = "YOUR_KS_APPID";
    public static String KS_APPNAME = "YOUR_KS_APPNAME";
    public static String WechatAppId = "YOUR_WECHAT_APP_ID";
    public static String WechatAppSecret = "YOUR_WECHAT_APP_SECRET";

    // Ad code ids hold no "_": TTExpressAd splits its keys on it.
    public static String FEED_CODE_ID = "945000001";
    public static int FEED_TYPE = 1;
    public static String INTERSTITIAL_CODE_ID = "945000002";

    public static String openid = "";
    public static boolean guestLogin = false;

    public static String EVENT_INGAME = "1001";
    public static String EVENT_WXLOGIN_SUC = "1002";
    public static String EVENT_WXLOGIN_FAIL = "1003";
    public static String EVENT_Video_Start = "1101";
    public static String EVENT_Video_End = "1102";

    // Channels of ConfigBean: the GDT network, and the TT one.
    public static String GDT_VIDEO_CHANNEL = "gdt";
    public static String GDT_KWAI_CHANNEL = "tt";

    public static int REFRESH_EXPRESS_TIMES = 3;
    public static int REFRESH_INTER_TIMES = 3;

    public static List<OutGameBean> GameData = new ArrayList<>();
    public static List<ConfigBean> videoConfigList = new ArrayList<>();
}
