/*
 * Loads and shows an interstitial template ad through TTAdNative. showInterstitialAd reshows the
 * ad already held in mTTAd, and requests a new one only when none is held or when the call counter
 * is a multiple of GameDef.REFRESH_INTER_TIMES. A newly loaded ad is not shown by the request
 * path; instead bindAdListener attaches a listener that shows it once rendering succeeds. mTTAd,
 * showTimes and startTime are shared between the calling code and these asynchronous callbacks.
 */
package demo;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TTInterstitialAd {
    private static final String TAG = "TTInterstitialAd";
    public Activity mContext;
    private TTNativeExpressAd mTTAd;
    /**
     * Counts calls to showInterstitialAd. Starting at 0 makes the first call load an ad, since 0
     * modulo any count is 0.
     */
    private int showTimes = 0;
    /**
     * Stamped just before render so the render callbacks can log the elapsed milliseconds.
     */
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    private TTAdNative mTTAdNative;

    public TTInterstitialAd(Activity context) {
        mContext = context;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
    }

    /**
     * If REFRESH_INTER_TIMES were 3, calls with counter 0, 3 and 6 load a fresh ad, while calls 1,
     * 2, 4 and 5 reshow mTTAd. The counter advances on both paths. A load that fails leaves mTTAd
     * as it was, whether that is null or an older ad.
     */
    public void showInterstitialAd(String codeId) {
        if(mTTAd != null && showTimes%GameDef.REFRESH_INTER_TIMES != 0){
            mTTAd.showInteractionExpressAd(mContext);
        }else{
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    //模板广告需要设置期望个性化模板广告的大小,单位dp,代表广告渲染后的期望尺寸
                    .setExpressViewAcceptedSize(350, 320)
                    .setImageAcceptedSize(640, 320) //这个参数设置即可，不影响模板广告的大小
                    .build();
            // The load is asynchronous, so showTimes is incremented below before either callback
            // runs.
            mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG,"load error : " + code + ", " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    Log.e(TAG,"onNativeAdLoad : " + ads);
                    // Only the first ad is used, because the slot asks for a count of one.
                    if (ads.get(0) == null) {
                        return;
                    }
                    mTTAd = ads.get(0);
                    // The listener is bound before render so that onRenderSuccess can show the ad.
                    bindAdListener(mTTAd);
                    startTime = System.currentTimeMillis();
                    mTTAd.render();
                }
            });
        }
        showTimes++;
        Log.d(TAG,"showTiems:"+showTimes);
    }

    /**
     * Attaches the interaction listener that shows the ad after rendering. A download listener is
     * added only for ads whose interaction type is 4.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView","render suc:"+(System.currentTimeMillis() - startTime));
                // Shows the ad through the field, which holds the most recently loaded ad.
                mTTAd.showInteractionExpressAd(mContext);
            }

            @Override
            public void onAdDismiss() {

            }
        });
        //可选，下载监听设置（4 为下载类广告）
        if (ad.getInteractionType() != 4){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Flips to true on the first progress report and stays set.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }
}
