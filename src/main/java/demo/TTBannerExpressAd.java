/*
 * Loads banner express ads one at a time and renders each. A rendered view is either shown
 * straight away or queued until showBannerAd asks for one. loadBanner builds the slot and sends
 * the request. The load callback wires up the interaction, download and dislike listeners and then
 * calls render. onRenderSuccess checks the shared canShow flag to choose between the container and
 * the queue. Each time a view reaches the screen, another load for the same code id starts, so the
 * queue keeps being refilled.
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

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Banner 模板广告
 */
public class TTBannerExpressAd {
    private TTAdNative mTTAdNative;
    public Activity activity;
    /**
     * Shared by every ad this object loads, so the "downloading" message is logged once per
     * instance, not once per ad.
     */
    private boolean mHasShowDownloadActive = false;
    private FrameLayout bannerContainer;
    /**
     * Set by showBannerAd when the queue is empty, so that the next successful render goes
     * directly into the container. It is cleared when that happens, or by closeBanner.
     */
    private  boolean canShow = false;
    /**
     * Rendered views waiting to be shown, oldest first. Each map holds one entry from code id to
     * view, so the id can be reused to load a replacement after the view is shown.
     */
    private  LinkedList<HashMap<String, View>> linkedList = new LinkedList<>();

    public TTBannerExpressAd(Activity ctx, FrameLayout bannerContainer) {
        activity = ctx;
        this.bannerContainer = bannerContainer;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(ctx.getApplicationContext());
    }
    /**
     * 加载广告
     */
    public void loadBanner(final String codeId) {
        // The view is requested at the full screen width, converted from pixels to dp for
        // setExpressViewAcceptedSize.
        float expressViewWidth = Utils.px2dp(Utils.getScreenWidth());
        float expressViewHeight = 0;//自适应

        // setAdCount(1) asks for a single ad, and onNativeExpressAdLoad only uses ads.get(0).
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                .setImageAcceptedSize(640,320)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("MainActivity", "load BannerExpressAd error: " + message + "   code: " + code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d("MainActivity", "load BannerExpressAd success: " + ads + "   ads size: "+ads.size());
                if (ads == null || ads.size() == 0){
                    return;
                }

                TTNativeExpressAd ad = ads.get(0);
                // 30 * 1000 = 30000 ms, so the banner's slide interval is 30 seconds.
                ad.setSlideIntervalTime(30 * 1000);
                // The listeners are bound before render(), so onRenderSuccess or onRenderFail can
                // reach them.
                bindAdListener(ad, codeId);
                bindDislike(ad, false);
                ad.render();
            }
        });
    }

    public void showBannerAd(){
        Log.d("MainActivity","show banner linkedList size: "+ linkedList.size());
        if (linkedList.size() > 0) {
            // Takes the oldest rendered view. Its single key is the code id it was loaded with.
            HashMap<String, View> map = linkedList.removeFirst();
            String id = map.keySet().iterator().next();
            View view = map.get(id);
            // Clears the container first so that only one banner is attached at a time.
            bannerContainer.removeAllViews();
            bannerContainer.addView(view);
            // Starts loading a replacement for the same code id, so the next call can find a
            // queued view.
            loadBanner(id);
            Log.d("MainActivity","show banner codeId: "+ id);
        }else {
            // Nothing is ready yet, so the flag hands the next rendered view straight to the
            // container.
            canShow = true;
        }

    }

    private void bindAdListener(TTNativeExpressAd ad, final String codeId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("MainActivity", "BannerExpressAd 广告被点击"+type);

            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("MainActivity", "BannerExpressAd 广告被点击");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("MainActivity", "BannerExpressAd render fail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("MainActivity", "BannerExpressAd render suc "+codeId);
                // 返回view的宽高 单位 dp
                if (canShow) {
                    // The flag is cleared before attaching, so any later render is queued rather
                    // than replacing this banner.
                    canShow = false;
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                    // Keeps the queue supplied after this view has been consumed.
                    loadBanner(codeId);
                } else {
                    // No show request is pending, so the view waits in the queue for showBannerAd.
                    HashMap<String, View> map = new HashMap<>();
                    map.put(codeId, view);
                    linkedList.add(map);
                }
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
                Log.d("MainActivity", "BannerExpressAd 点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs the active-download message only on the first progress callback for this
                // instance.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.d("MainActivity", "BannerExpressAd 下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("MainActivity", "BannerExpressAd 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("MainActivity", "BannerExpressAd 下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("MainActivity", "BannerExpressAd 安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("MainActivity", "BannerExpressAd 点击安装");
            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a dislike reason empties the container but leaves canShow unchanged.
                bannerContainer.removeAllViews();
                Log.d("MainActivity", "BannerExpressAd 点击 : " + value);
            }

            @Override
            public void onCancel() {
                Log.d("MainActivity", "BannerExpressAd 点击取消");
            }
        });
    }

    public void closeBanner() {
        // Clearing canShow means a render that arrives after closing is queued instead of
        // reappearing on screen.
        canShow = false;
        bannerContainer.removeAllViews();
    }
}
