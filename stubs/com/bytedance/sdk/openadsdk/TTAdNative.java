// Stand-in for the Pangle (bytedance openadsdk) ad SDK: the ad loader. Every load answers on the main
// thread; an empty code id fails, anything else succeeds with placeholder ads. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final String TAG = "TTAdSdk";
    private static final int ERROR_EMPTY_CODE_ID = -1;
    private static final String MSG_EMPTY_CODE_ID = "empty code id";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd("banner", adSlot, listener);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd("native", adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd("interaction", adSlot, listener);
    }

    private void loadExpressAd(String kind, final AdSlot adSlot, final NativeExpressAdListener listener) {
        final String codeId = adSlot == null ? null : adSlot.getCodeId();
        Log.d(TAG, "load " + kind + " express ad, codeId=" + codeId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Only an empty code id fails, with error -1; any other id succeeds at once,
                // whereas the Pangle SDK fetches ads from its servers and can fail for other
                // reasons.
                if (TextUtils.isEmpty(codeId)) {
                    listener.onError(ERROR_EMPTY_CODE_ID, MSG_EMPTY_CODE_ID);
                    return;
                }
                // An ad count below 1 still gives one placeholder ad; e.g. setAdCount(0) gives one
                // and setAdCount(3) gives three.
                int count = Math.max(1, adSlot.getAdCount());
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                for (int i = 0; i < count; i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final String codeId = adSlot == null ? null : adSlot.getCodeId();
        Log.d(TAG, "load full-screen video ad, codeId=" + codeId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(codeId)) {
                    listener.onError(ERROR_EMPTY_CODE_ID, MSG_EMPTY_CODE_ID);
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(codeId));
                // The cached callback is posted as a separate message, so it comes after
                // onFullScreenVideoAdLoad returns, though no video is downloaded.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFullScreenVideoCached();
                    }
                });
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final String codeId = adSlot == null ? null : adSlot.getCodeId();
        Log.d(TAG, "load reward video ad, codeId=" + codeId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(codeId)) {
                    listener.onError(ERROR_EMPTY_CODE_ID, MSG_EMPTY_CODE_ID);
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(codeId));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoCached();
                    }
                });
            }
        });
    }
}
