/*
 * Static entry points that the game script calls by name, mostly forwarding to splash, ad, share,
 * login, clipboard and download objects held as statics on MainActivity. Most methods wrap their
 * work in a Runnable posted to m_Handler, so it runs on the main thread whatever thread the call
 * came from. Results go back to the script as ConchJNI.RunJS calls to named callbacks such as
 * downloadPercent, shareImagePath, createShareImageComplete, checkAppIsInstall and clipBack. Share
 * images run createShareImage, then requestPhoto or the bundled picture, then saveBitmap and
 * drawBitmap. The sync methods fill GameDef fields that preLoadVideo reads later.
 */
package demo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.applog.GameReportHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.monitor.log.TurboAgent;
import com.qm.cgnxj.R;

import demo.bean.ConfigBean;
import demo.bean.OutGameBean;
import demo.bean.ShareInfoBean;
import demo.utils.DownloadMgr;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread in posting
     * order, even when the script calls in from its own thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Starts null; every method that reaches resources, system services or the package manager
     * through it needs it assigned first, or it fails with a NullPointerException.
     */
    public static MainActivity mMainActivity = null;

    public static String getGameId() {
        return GameDef.gameId;
    }


    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as one
     * lacking the leading '#'; the throw happens inside the posted Runnable, on the main thread.
     */
    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    /**
     * The JSON array is copied into a String[] on the main thread; an element getString cannot
     * read aborts the whole update, so the splash keeps its previous tips.
     */
    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] str = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        str[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    /**
     * The cast truncates toward zero, so 99.9 shows as 99 and the splash only reaches 100 when
     * exactly 100 or more is passed.
     */
    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    public static void showTextInfo(final boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }


    public static void showRewardVideo(final String message) {

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.adPlayer.playAd();
            }
        });
    }

    public static void loadFullScreenVideo(final String message) {

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "request rewardVideoAd " + message);
                MainActivity.ttFullScreenVideoAd.loadFullScreenVideo(message);
            }
        });
    }

    public static void showFullScreenVideo() {

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "showRewardVideo");
                MainActivity.ttFullScreenVideoAd.showFullScreenVideo();
            }
        });
    }

    public static void loadBannerAd(final String message) {

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "loadBannerAd");
                MainActivity.ttBannerExpressAd.loadBanner(message);
            }
        });
    }

    public static void showBannerAd() {

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "showBannerAd");
                MainActivity.ttBannerExpressAd.showBannerAd();
            }
        });
    }

    public static void closeBannerAd() {

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "closeBannerAd");
                MainActivity.ttBannerExpressAd.closeBanner();
            }
        });
    }

    public static void loadExpressAd(final String message) {
    }

    /**
     * Expects a JSON object string: adType 0, or no adType key, shows the feed ad at "top"; any
     * other adType calls showOutGameAd with "top" and "type". A missing "top" or bad JSON is only
     * logged.
     */
    public static void showExpressAd(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "expressAd: " + message);
                try {
                    JSONObject obj = new JSONObject(message);
                    Log.d("MainActivity", "expressAd： " + obj.toString());
                    if (obj.has("adType")) {
                        if (obj.getInt("adType") == 0) {
                            MainActivity.adPlayer.playFeed(obj.getInt("top"));
                        } else {
                            MainActivity.adPlayer.showOutGameAd(obj.getInt("top"), obj.getInt("type"));
                        }
                    } else {
                        MainActivity.adPlayer.playFeed(obj.getInt("top"));
                    }

                } catch (JSONException e) {
                    Log.e("MainActivity", "share message error  " + e);
                }
            }
        });
    }

    /**
     * Needs a non-empty JSON string that Gson maps onto OutGameBean; its download_url, appid and
     * title drive DownloadMgr, and progress is pushed back to the script as downloadPercent calls.
     */
    public static void downloadGame(final String gameInfo) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("downloadGame", "gameInfo: " + gameInfo);

                if (TextUtils.isEmpty(gameInfo)) {
                    Log.e("MainActivity", "请传入游戏信息");
                    return;
                }
                OutGameBean outGameBean = new Gson().fromJson(gameInfo, OutGameBean.class);
                Log.d("MainActivity", outGameBean.toString());
                DownloadMgr.getInstance().downloadByHttps(mMainActivity, outGameBean.getDownload_url(), outGameBean.getAppid(), outGameBean.getTitle(), new DownloadMgr.OnProgressListener() {
                    @Override
                    public void onProgress(float percent) {
                        // report completion only once, progress every time
                        if (percent == 1 && !downloadCompleteSent) {
                            ConchJNI.RunJS("downloadPercent('" + percent + "')");
                            downloadCompleteSent = true;
                        } else if (percent != 1) {
                            ConchJNI.RunJS("downloadPercent('" + percent + "')");
                            downloadCompleteSent = false;
                        }

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
    }

    /**
     * Shared by every download's listener. For progress values 0.4, 1, 1, 0.2, 1 the script
     * receives 0.4, 1, 0.2, 1: the repeated 1 is dropped, and any value below 1 re-arms the
     * completion report.
     */
    private static boolean downloadCompleteSent = false;

    public static void closeExpressAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.adPlayer.closeFeed();
            }
        });
    }

    public static void requestRewardVideo(String message) {
    }

    public static void requestRewardVideo(String message, int item_id) {
    }

    public static void showInterstitialAd(String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.adPlayer.playInteractionAd();
            }
        });
    }


    /**
     * Only the platform codes "wx", "qq", "qqkj" and "pyq" lead to a share call; any other value
     * parses and logs but shares nothing.
     */
    public static void share(String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "share message: " + message);
                ShareInfoBean shareInfoBean = new Gson().fromJson(message, ShareInfoBean.class);
                Log.d("MainActivity", shareInfoBean.toString());

                if (shareInfoBean.getPlatform().equals("wx")) {
                    MainActivity.shareByMob.shareWX(shareInfoBean);
                } else if (shareInfoBean.getPlatform().equals("qq")) {
                    MainActivity.shareByMob.shareQQ(shareInfoBean);
                } else if (shareInfoBean.getPlatform().equals("qqkj")) {
                    MainActivity.shareByMob.shareQZone(shareInfoBean);
                } else if (shareInfoBean.getPlatform().equals("pyq")) {
                    MainActivity.shareByMob.shareWXPYQ(shareInfoBean);
                }
            }
        });

    }

    /**
     * Needs the keys title, titleUrl, text and imagePath; if any is missing, getString throws and
     * nothing is shared.
     */
    public static void oneKeyShare(String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "oneKeyShare message: " + message);
                try {
                    JSONObject obj = new JSONObject(message);
                    MainActivity.shareByMob.onekeyShare(obj.getString("title"), obj.getString("titleUrl"), obj.getString("text"), obj.getString("imagePath"));
                } catch (JSONException e) {
                    Log.e("MainActivity", "oneKeyShare message error  " + e);
                }
            }
        });
    }

    /**
     * Only the exact string "WX" selects loginByWeixin; every other value, including lowercase
     * "wx", goes to loginByQQ.
     */
    public static void login(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "login message: " + message);

                if (message.equals("WX")) {
                    MainActivity.loginByMob.loginByWeixin();
                } else {
                    MainActivity.loginByMob.loginByQQ();
                }
            }
        });
    }

    public static void showToast(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "showToast message: " + message);
                Toast.makeText(MainActivity.instance, message, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * The path is put between single quotes in the script call, so a path containing a single
     * quote would break the generated JavaScript.
     */
    public static void getShareImagePath() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "showToast getShareImage");

                ConchJNI.RunJS("shareImagePath('" + Utils.getShareImagePath() + "')");
            }
        });
    }

    /**
     * Expects a JSON object with photo, name and code. An empty or missing photo draws the bundled
     * head drawable; otherwise the photo is fetched over the network. Either way the script gets
     * createShareImageComplete with the saved path, or with an empty string on failure.
     */
    public static void createShareImage(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "createShareImage");


                try {

                    HashMap<String, String> map = Utils.jsonToHashMap(new JSONObject(message));

                    Log.d("MainActivity", "createShareImage 本包路径:" + mMainActivity.getApplicationContext().getFilesDir().getAbsolutePath());


                    String photo = map.get("photo");
                    final String name = map.get("name");
                    final String code = map.get("code");


                    Log.d("MainActivity", "createShareImage photo: " + photo);
                    Log.d("MainActivity", "createShareImage name: " + name);
                    Log.d("MainActivity", "createShareImage code: " + code);

                    if (TextUtils.isEmpty(photo)) {

                        // copy() with mutable=true gives an ARGB_8888 bitmap separate from the
                        // decoded resource.
                        Bitmap bitMap = BitmapFactory.decodeResource(mMainActivity.getResources(), R.drawable.head).copy(Bitmap.Config.ARGB_8888, true);
                        saveBitmap(bitMap, name, code);
                    } else {
                        requestPhoto(photo, name, code);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MainActivity", "createShareImage JSONException: " + e);
                    ConchJNI.RunJS("createShareImageComplete('')");

                }
            }
        });

    }

    /**
     * Downloads the photo on a new thread, then hands the decoded Bitmap back through a Handler to
     * draw and save it. The message codes are 1 for a 200 response, 2 for any other status and 3
     * for an exception.
     */
    private static void requestPhoto(final String photo, final String name, final String code) {
        // The no-argument Handler binds to the calling thread's looper; requestPhoto is reached
        // from a Runnable posted to m_Handler, so handleMessage and saveBitmap run on the main
        // thread.
        final Handler handler = new Handler() {


            @Override
            public void handleMessage(final Message msg) {
                // A photo that answers 200 but does not decode comes as a null bitmap.
                if (1 == msg.what && msg.obj != null) {
                    saveBitmap((Bitmap) msg.obj, name, code);
                } else {
                    Log.d("MainActivity", "createShareImage 显示错误 " + msg.what);
                    ConchJNI.RunJS("createShareImageComplete('')");
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(photo);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Only the connect phase has a 3000 ms limit; no read timeout is set, so a
                    // server that connects and then stalls blocks the worker thread.
                    conn.setConnectTimeout(3000);
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream in = conn.getInputStream();
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);

                        Log.d("MainActivity", "createShareImage success code: " + code);
                    } else {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                        Log.d("MainActivity", "createShareImage fail code: " + code);
                    }
                    conn.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                    Log.d("MainActivity", "createShareImage Exception: " + e);

                }
            }
        }.start();
    }

    /**
     * Draws the overlay, saves the result through Utils.getAndSaveCurrentImage and passes the
     * returned path to the script; a JSONException from either step sends an empty path.
     */
    private static void saveBitmap(final Bitmap bitMap, final String name, final String code) {
        try {
            ConchJNI.RunJS("createShareImageComplete('" + Utils.getAndSaveCurrentImage(drawBitmap(bitMap, name, code)) + "')");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("MainActivity", "createShareImage handleMessage JSONException: " + e);
            ConchJNI.RunJS("createShareImageComplete('')");
        }
    }

    /**
     * Paints onto a mutable copy of the share drawable: the avatar near the lower left, a scaled
     * QR code near the lower right, then name and code text, and returns that background bitmap.
     */
    private static Bitmap drawBitmap(Bitmap bitMap, String name, String code) throws JSONException {


        int background = R.drawable.share;
        switch (GameDef.gameId) {
            case "6319":
                break;

        }


        Bitmap bg_bitmap = BitmapFactory.decodeResource(mMainActivity.getResources(), background).copy(Bitmap.Config.ARGB_8888, true);


        Canvas canvas = new Canvas(bg_bitmap);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(7f);
        p.setStyle(Paint.Style.STROKE);


        Log.i("MainActivity", "createShareImage: " + canvas.getWidth() + ":" + canvas.getHeight());
        Log.i("MainActivity", "createShareImage: " + bitMap.getWidth() + ":" + bitMap.getHeight());

        Paint bitMapPaint = new Paint();
        bitMapPaint.setDither(true);
        bitMapPaint.setFilterBitmap(true);
        // Centres the avatar on 17.8% of the width and 83.5% of the height. On a 1000x2000 canvas
        // with a 200x200 avatar, left is 178 - 100 = 78 and top is 1670 - 100 = 1570.
        canvas.drawBitmap(bitMap, (int) (canvas.getWidth() * 0.178 - bitMap.getWidth() / 2), (int) (canvas.getHeight() * 0.835 - bitMap.getHeight() / 2), bitMapPaint);

        if (GameDef.gameId != "6251") {
            Matrix matrix = new Matrix();
            matrix.postScale(0.22f, 0.22f); //长和宽放大缩小的比例
            Bitmap qcode_bitmap = BitmapFactory.decodeResource(mMainActivity.getResources(), R.drawable.qr_2).copy(Bitmap.Config.ARGB_8888, true);

            // The matrix scales both axes to 0.22, so a 500x500 QR drawable becomes 110x110, with
            // filtering off.
            Bitmap resizeBmp = Bitmap.createBitmap(qcode_bitmap, 0, 0, qcode_bitmap.getWidth(), qcode_bitmap.getHeight(), matrix, false);
            // Anchors the QR by its right and bottom edges: on a 1000x2000 canvas a 110-pixel code
            // gets left 1000 - 110 - 153 = 737 and top 2000 - 110 - 207 = 1683.
            canvas.drawBitmap(resizeBmp, canvas.getWidth() - resizeBmp.getWidth() - 153, canvas.getHeight() - resizeBmp.getHeight() - 207, bitMapPaint);
        }


        TextPaint textPaint = myTextPaint();
        // measureText/2 centres the name horizontally on the avatar's 17.8% column; the y value is
        // the text baseline at 91% of the height, just below the avatar's centre line.
        canvas.drawText(name, (int) (canvas.getWidth() * 0.178 - textPaint.measureText(name) / 2), (int) (canvas.getHeight() * 0.91), textPaint);
        // The code is centred on 49% of the width, with its baseline at 90% of the height.
        canvas.drawText(code, (int) (canvas.getWidth() * 0.49 - textPaint.measureText(code) / 2), (int) (canvas.getHeight() * 0.9), textPaint);


        canvas.save();
        canvas.restore();

        return bg_bitmap;


    }

    /**
     * Builds a 50-pixel brown paint; the later setTypeface(DEFAULT) replaces DEFAULT_BOLD, so the
     * boldness comes only from setFakeBoldText.
     */
    public static TextPaint myTextPaint() {
        TextPaint myPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
        myPaint.setTextSize(50);
        myPaint.setTypeface(Typeface.DEFAULT_BOLD);
        myPaint.setColor(Color.rgb(95, 66, 48));
        myPaint.setTypeface(Typeface.DEFAULT);
        myPaint.setFakeBoldText(true);
        return myPaint;
    }


    /**
     * Unlike setClipboardData, this runs on the main thread and confirms with a toast rather than
     * a script callback.
     */
    public static void copy(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "copy message: " + message);
                //此处为得到系统剪贴板的代码
                ClipboardManager clipboard = (ClipboardManager) MainActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", message));
                // showToast posts another Runnable, so the toast appears after this one finishes.
                JSBridge.showToast("复制成功");
            }
        });
    }

    public static void loadingComplete() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

                Log.d("MainActivity", "loadingComplete");
                MainActivity.loadingDialog.loadingOver();
            }
        });
    }

    /**
     * Takes a comma-separated list of package names and sends the script a JSON object mapping
     * each name to whether getPackageInfo found it, e.g. "a.b,c.d" gives {"a.b":true,"c.d":false}.
     */
    public static void checkAppInstalled(final String app) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", app);
                // split drops trailing empty strings, so an input made only of commas yields no
                // names and hits the early return below; "" yields one empty name.
                String[] apps = app.split(",");

                Map<String, Boolean> checkinfos = new HashMap<String, Boolean>();

                for (String str : apps) {
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = mMainActivity.getPackageManager().getPackageInfo(str, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // A NameNotFoundException leaves packageInfo null, which becomes false;
                    // repeated names share one map key, so each appears once.
                    checkinfos.put(str, packageInfo != null);
                }

                if (checkinfos.size() == 0) {
                    return;
                }

                Log.d("MainActivity", checkinfos.toString());

                JSONObject appInfo = new JSONObject();
                for (Map.Entry<String, Boolean> entry : checkinfos.entrySet()) {

                    try {
                        appInfo.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The JSON is put inside single quotes in the script call; package names contain
                // no quotes, so the object string passes through as is.
                ConchJNI.RunJS("checkAppIsInstall('" + appInfo.toString() + "')");
            }
        });
    }

    /**
     * Runs on the caller's thread; parses the same OutGameBean shape as downloadGame and opens the
     * package named by appid, doing nothing when it has no launch intent.
     */
    public static void jumpOhterOkg(final String appInfo) {
        Log.d("MainActivity", "jumpOhterOkg: " + appInfo);

        OutGameBean outGameBean = new Gson().fromJson(appInfo, OutGameBean.class);

        Intent intent = mMainActivity.getPackageManager().getLaunchIntentForPackage(outGameBean.getAppid());
        if (intent != null) {
            mMainActivity.startActivity(intent);
        }


    }


    /**
     * "1" vibrates for 300 ms and "2" for 1000 ms; any other value plays the pattern below.
     */
    public static void vibrate(String str) {
        Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        Log.e("MainActivity", "vibrate:" + str);
        if (str.equals("1")) {
            vibrator.vibrate(300);
        } else if (str.equals("2")) {
            vibrator.vibrate(1000);
        } else {
            // Pattern entries alternate off and on durations starting with a delay: wait 1000 ms,
            // vibrate 1000 ms, pause 1000 ms; the -1 repeat index plays it once.
            long[] pattern = {1000, 1000, 1000};
            vibrator.vibrate(pattern, -1);
        }
    }


    //复制
    public static void setClipboardData(String str) {
        // Runs on the caller's thread; any exception, including a null mMainActivity, is reported
        // to the script as clipBack('fail').
        try {
            ClipboardManager clipboard = (ClipboardManager) mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", str));
            ConchJNI.RunJS("clipBack('success')");
        } catch (Exception e) {
            ConchJNI.RunJS("clipBack('fail')");
            e.printStackTrace();
        }
    }


    /**
     * Needs every key read below; any missing or mistyped key throws JSONException and no purchase
     * event is sent.
     */
    public static void onEventPurchase(String e) {
        Log.d("onEventPurchase", e);
        try {
            JSONObject obj = new JSONObject(e);
            GameReportHelper.onEventPurchase(
                    obj.getString("type"),
                    obj.getString("name"),
                    obj.getString("code"),
                    obj.getInt("num"),
                    obj.getString("channel"),
                    obj.getString("currency"),
                    obj.getBoolean("isSuc"),
                    obj.getInt("num")
            );
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Replaces GameDef.GameData with the parsed list; an empty or null string leaves the previous
     * list in place.
     */
    public static void dataToNative(String gameData) {
        Log.d("dataToNative", gameData);
        if(!TextUtils.isEmpty( gameData)){
            List<OutGameBean> msgs = new Gson().fromJson(gameData,new TypeToken<ArrayList<OutGameBean>>() {}.getType());
            Log.d("dataToNative", msgs.toString());
            GameDef.GameData = msgs;
        }
    }

    public static void reportPermission() {
        Log.d("MainActivity", "reportPermission");
        mMainActivity.reportPermissResult();
    }

    /**
     * TurboAgent.onRegister runs before the openid is stored, on every call.
     */
    public static void syncOpenid(String openid) {
        TurboAgent.onRegister();
        Log.d("MainActivity", "syncOpenid:" + openid);
        GameDef.openid = openid;
    }

    /**
     * The script sends the config list as a quoted, escaped JSON string. Removing every backslash
     * and then the first and last characters turns "[{\"channel\":\"x\"}]" into [{"channel":"x"}],
     * which Gson parses into ConfigBean items before preloading.
     */
    public static void syncVideoCode(String videoCodeList) {
        Log.d("MainActivity", "syncVideoCode:" + videoCodeList);
        if (!TextUtils.isEmpty(videoCodeList)) {

            // strip escaping backslashes and the surrounding quotes
            String s = videoCodeList.replaceAll("\\\\", "");
            StringBuilder json = new StringBuilder(s);
            // The last character goes first, so s.length() still indexes the unchanged end of the
            // builder.
            json.replace(s.length() - 1, s.length(), "");
            json.replace(0,  1, "");

            List<ConfigBean> msgs = new Gson().fromJson(json.toString(),new TypeToken<ArrayList<ConfigBean>>() {}.getType());
            Log.d("MainActivity", msgs.toString());

            GameDef.videoConfigList = msgs;

            preLoadVideo();


        }
    }

    /**
     * Integer.valueOf throws NumberFormatException for non-numeric text; zero or negative values
     * leave GameDef.REFRESH_EXPRESS_TIMES unchanged.
     */
    public static void syncExpressTimes(String exTimes) {
        Log.d("MainActivity", "syncExpressTimes:" + exTimes);
        if (exTimes != null) {
            if (Integer.valueOf(exTimes) > 0) {
                GameDef.REFRESH_EXPRESS_TIMES  = Integer.valueOf(exTimes);
            }
        }
    }

    /**
     * Same rules as syncExpressTimes, applied to GameDef.REFRESH_INTER_TIMES.
     */
    public static void syncInterstitialTimes(String exTimes) {
        Log.d("MainActivity", "syncInterstitialTimes:" + exTimes);
        if (exTimes != null) {
            if (Integer.valueOf(exTimes) > 0) {
                GameDef.REFRESH_INTER_TIMES = Integer.valueOf(exTimes);
            }
        }
    }

    /**
     * Does nothing until syncVideoCode has stored a non-empty list; only the first entry's channel
     * is checked, and it chooses which reward-video loader requests slot 0.
     */
    public static void preLoadVideo() {

        Log.d("MainActivity", "preLoadVideo");
        if (GameDef.videoConfigList == null || GameDef.videoConfigList.size() <= 0) {
            return;
        }

        if (GameDef.videoConfigList.get(0).getChannel().equals(GameDef.GDT_VIDEO_CHANNEL)) {
            MainActivity.gdtRewardVideo.requestRewardVideoAd(0);
        } else {
            MainActivity.ttRewardVideo.requestRewardVideoAd(0);
        }

    }
}
