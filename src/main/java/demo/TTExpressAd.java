/*
 * Manages feed express ads for several placement types, with in-house MyADView promotions as the
 * fallback. loadExpressAd requests one ad for a code id and type. It retries a minute after a load
 * error, and at once after a render failure. Each rendered view is queued under the key
 * "codeId_type". showExpressAd records the wanted type and position, then shows the first queued
 * view of that type or falls back to showMyAd. showMyAd shows the next GameData entry for which
 * DownloadMgr.checkIsInstall is false and reports it to the game's JavaScript through
 * ConchJNI.RunJS. The shared fields showingType, top and mCodeId carry a pending request and the
 * latest load to callbacks that arrive later.
 */
package demo;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;

import demo.bean.OutGameBean;
import demo.utils.DownloadMgr;
import demo.view.MyADView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ConchJNI;

/**
 * feed信息流广告
 */
public class TTExpressAd {
    private TTAdNative mTTAdNative;
    public Activity activity;
    private boolean mHasShowDownloadActive = false;
    private FrameLayout mExpressContainer;

    private int showingType;//等待展示的广告位类型，0 表示没有
    /**
     * The key joins code id and type with "_". showExpressAd splits it back apart, so "901_2"
     * gives code id 901 and type 2.
     */
    private  LinkedList<HashMap<String, View>> linkedList = new LinkedList<>();
    /**
     * The code id of the most recent loadExpressAd call. showMyAd reloads with it.
     */
    private String mCodeId;
    /**
     * The position from the last showExpressAd call. It is used again when a matching view
     * finishes rendering later.
     */
    private int top;

    public TTExpressAd(Activity ctx, FrameLayout expressContainer) {
        this.activity = ctx;
        mExpressContainer = expressContainer;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(ctx.getApplicationContext());
    }

    /**
     * Set just before render(), so onRenderFail can log how long rendering took.
     */
    private long startTime = 0;
    /**
     * 加载广告
     */
    public void loadExpressAd(final String codeId, final int type) {
        mCodeId = codeId;
        //重新计算原始宽高,保持宽高比例
        float expressViewRatio  = 0.92f;
        // 92% of screen width in dp, as the accepted size takes dp, e.g. 360 dp gives 331.2.
        float expressViewWidth = Utils.px2dp(Utils.getScreenWidth())*expressViewRatio;
        float expressViewHeight = 0;//自适应

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                .setImageAcceptedSize(640,320)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("MainActivity", "load expressAd error: " + message + "   code: " + code);
                // Retries after 60000 ms (1 minute) on a fresh Timer, cancelled once it has run so
                // its thread ends. The retry runs on that timer thread, not the UI thread.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        timer.cancel();
                        // The retry repeats the same code id and type, and it can schedule another
                        // retry if it fails again.
                        loadExpressAd(codeId,type);
                    }
                };
                timer.schedule(task,1 * 60 * 1000);//1分钟，单位毫秒
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }
                TTNativeExpressAd expressAd = ads.get(0);
                Log.d("MainActivity", "load expressAd success: " + expressAd + "    codeId: "+codeId);
                // The listeners are bound before render(), so the render result reaches
                // onRenderSuccess or onRenderFail.
                bindAdListener(expressAd, codeId, type);
                bindDislike(expressAd, false);
                startTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad, final String codeId,final int type) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("MainActivity", "expressAd 广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("MainActivity", "expressAd 广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Elapsed render time, for example 1350 - 1000 = 350 ms when rendering started at
                // 1000.
                long time = System.currentTimeMillis() - startTime;
                Log.d("MainActivity", "expressAd render fail:"+time);
                // Render failures reload immediately, unlike load errors, which wait one minute.
                loadExpressAd(codeId, type);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("MainActivity", "expressAd render success codeId: "+codeId+"   showingType: "+showingType+"    type: "+type);
                // UNSPECIFIED specs let the view take its natural size before being attached.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // 返回view的宽高 单位 dp
                if (showingType == type) {
                    // Resetting showingType means later renders of this type only go to the queue.
                    showingType = 0;
                    mExpressContainer.removeAllViews();
                    mExpressContainer.addView(view);
                    // Uses the top saved by the last showExpressAd call.
                    Utils.setViewPosition(mExpressContainer, top);
                    // Starts loading another ad of the same code id and type to refill the queue.
                    loadExpressAd(codeId, type);
                }
                HashMap<String, View> map = new HashMap<>();
                // For example, code id "901" with type 2 is stored under "901_2".
                map.put(codeId+"_"+type, view);
                linkedList.add(map);
            }
        });
        // 4: 下载类广告，其余类型不监听下载
        if (ad.getInteractionType() != 4) {
            // Only ads of that interaction type get a download listener.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d("MainActivity", "expressAd 点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs the active-download message only on the first progress callback for this
                // instance.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.d("MainActivity", "expressAd 下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("MainActivity", "expressAd 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("MainActivity", "expressAd 下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("MainActivity", "expressAd 安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("MainActivity", "expressAd 点击安装");
            }
        });
    }

    private int showTimes = 0;//控制展示几次开始刷新
    private int showMyAdCount = 0;//下一个要展示的导出游戏下标
    /**
     * @param top  广告位置
     * @param showingType 计划展示的广告位Id
     * 展示广告
     */
    public void showExpressAd(int top,int showingType) {
        // The container is cleared up front, so no stale view remains if nothing matches.
        mExpressContainer.removeAllViews();
        this.top = top;
        // Stored so that a view of this type rendering later is shown at once by onRenderSuccess.
        this.showingType = showingType;
        Log.d("MainActivity","show expressAd size: "+ linkedList.size());
        if (linkedList !=null&& linkedList.size() > 0) {
            // Walks the queue oldest first, and the first entry whose type matches is used.
            for (Iterator<HashMap<String, View>> li = linkedList.iterator(); li.hasNext();) {
                HashMap<String, View> map = li.next();
                String codeIdAndType = map.keySet().iterator().next();
                String[] cta = codeIdAndType.split("_");
                Log.d("MainActivity","show expressAd codeId: "+ cta[0]+"    type: "+cta[1]+": type"+showingType);
                // Compares the number after the first "_" with the requested type.
                if (Integer.parseInt(cta[1]) == showingType){
                    // The request is satisfied, so a later render of this type will not replace
                    // the view shown here.
                    this.showingType = 0;
                    View view = map.get(codeIdAndType);
                    mExpressContainer.removeAllViews();
                    mExpressContainer.addView(view);
                    Utils.setViewPosition(mExpressContainer, top);
                    // Passes the position and the container's measured height to
                    // MainActivity.showBtnMislead.
                    MainActivity.showBtnMislead(top,mExpressContainer.getMeasuredHeight());
                    // showTimes starts at 0, so the first match always refreshes. If
                    // REFRESH_EXPRESS_TIMES were 3, shows 0, 3 and 6 would drop the view and
                    // reload, while shows 1, 2, 4 and 5 would reuse the same queued view.
                    if (showTimes%GameDef.REFRESH_EXPRESS_TIMES==0) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the loop is running.
                        li.remove();//移除并重新拉取
                        loadExpressAd(cta[0],showingType);
                    }
                    showTimes++;
                    Log.d("MainActivity","showTiems:"+showTimes);
                    return;
                }else{
                    showMyAd();
                }
            }
        }else{
            // With an empty queue and no GameData nothing is shown. showingType stays set, so the
            // next matching render is shown.
            if (GameDef.GameData != null && GameDef.GameData.size() > 0) {
                showMyAd();
            }
        }
    }

    private void showMyAd(){
        // Builds the candidate list from the GameData entries that checkIsInstall reports as not
        // installed.
        List<OutGameBean> rightList = new ArrayList<>();
        for (int i = 0; i < GameDef.GameData.size(); i++) {
            if (!DownloadMgr.getInstance().checkIsInstall(activity,GameDef.GameData.get(i).getAppid()))
                rightList.add(GameDef.GameData.get(i));
        }
        if (rightList.size()>0) {
            // Resets the index when the list has shrunk. For example, index 3 with only 2
            // candidates left becomes 0.
            if (showMyAdCount >= rightList.size()) {
                showMyAdCount = 0;
            }
            OutGameBean outGameBean = rightList.get(showMyAdCount);
            MyADView outGameView = new MyADView(activity);
            outGameView.setAdData(outGameBean);
            mExpressContainer.removeAllViews();
            mExpressContainer.addView(outGameView);
            // Places the promotion 10 dp above the requested position.
            Utils.setViewPosition(mExpressContainer, top - Utils.dp2px(10));
            // Advances round-robin: with 3 candidates the index goes 0, 1, 2 and then wraps back
            // to 0.
            showMyAdCount++;
            if (showMyAdCount == rightList.size()) {
                showMyAdCount = 0;
            }
            // The game entry is sent as JSON inside single quotes as the argument to the game's
            // showMyAd function.
            ConchJNI.RunJS("showMyAd('" + new Gson().toJson(outGameBean) + "')");
        }else {
            Log.d("MainActivity", "所有导出游戏都已经下载了，所以不展示了");
        }
        // Requests another feed ad with the last code id for the type still awaited, so a real ad
        // can replace the promotion.
        loadExpressAd(mCodeId, showingType);
    }
    /**
     * @param top  广告位置
     * @param showingType 计划展示的广告位Id
     * 展示导出Box
     */
    public void showOutGameAd(int top,int showingType) {
        // Shows a promotion first, without loading any feed ad. Unlike showExpressAd, this method
        // does not store top or showingType in the fields.
        List<OutGameBean> rightList = new ArrayList<>();
        for (int i = 0; i < GameDef.GameData.size(); i++) {
            if (!DownloadMgr.getInstance().checkIsInstall(activity,GameDef.GameData.get(i).getAppid()))
                rightList.add(GameDef.GameData.get(i));
        }
        if (rightList.size()>0) {
            if (showMyAdCount >= rightList.size()) {
                showMyAdCount = 0;
            }
            OutGameBean outGameBean = rightList.get(showMyAdCount);
            MyADView outGameView = new MyADView(activity);
            outGameView.setAdData(outGameBean);
            mExpressContainer.removeAllViews();
            mExpressContainer.addView(outGameView);
            Utils.setViewPosition(mExpressContainer, top - Utils.dp2px(10));
            showMyAdCount++;
            if (showMyAdCount == rightList.size()) {
                showMyAdCount = 0;
            }
            ConchJNI.RunJS("showMyAd('" + new Gson().toJson(outGameBean) + "')");
        }else {
            Log.d("MainActivity", "所有导出游戏都已经下载了，所以展示信息流");
            // Every candidate is installed, so this falls through to the feed-ad path.
            showExpressAd(top, showingType);
        }

    }



    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a dislike reason empties the container but leaves showingType
                // unchanged.
                mExpressContainer.removeAllViews();
                Log.d("MainActivity", "expressAd 点击 : " + value);
            }

            @Override
            public void onCancel() {
                Log.d("MainActivity", "expressAd 点击取消");
            }
        });
    }

    public void closeExpressAd() {
        // With showingType at 0, later renders are only queued and are never shown automatically.
        showingType = 0;
        mExpressContainer.removeAllViews();
    }
}
