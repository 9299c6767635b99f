// Stand-in for the Pangle (bytedance openadsdk) ad SDK: one loaded express (template) ad. Rendering
// gives a plain coloured placeholder view of the accepted size in dp. Not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private static final String TAG = "TTAdSdk";
    /** Interaction type of a download ad. */
    private static final int INTERACTION_TYPE_DOWNLOAD = 4;
    /** Height in dp reported when the slot asks for an adaptive (0) height. */
    private static final float DEFAULT_HEIGHT_DP = 100;

    private final Context context;
    private final AdSlot adSlot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View adView;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Stored but never called by this stub.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    // Accepted and ignored by the stand-in.
    public void setSlideIntervalTime(int intervalMillis) {
    }

    /**
     * Always reports the download type, whereas the real SDK reports each ad's own type.
     */
    public int getInteractionType() {
        return INTERACTION_TYPE_DOWNLOAD;
    }

    /**
     * Rendering here never fails and never calls onRenderFail; it reports the slot width and
     * heightDp(), e.g. a 300 by 0 slot reports 300 by 100.
     */
    public void render() {
        Log.d(TAG, "render express ad, codeId=" + adSlot.getCodeId());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(getAdView(), adSlot.getExpressViewWidth(), heightDp());
                }
            }
        });
    }

    /**
     * No interstitial dialog appears; the listener only gets onAdShow with the placeholder view.
     */
    public void showInteractionExpressAd(Activity activity) {
        Log.d(TAG, "show interaction express ad, codeId=" + adSlot.getCodeId());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(getAdView(), INTERACTION_TYPE_DOWNLOAD);
                }
            }
        });
    }

    private float heightDp() {
        float height = adSlot.getExpressViewHeight();
        return height > 0 ? height : DEFAULT_HEIGHT_DP;
    }

    private View getAdView() {
        if (adView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            int heightPx = Math.round(heightDp() * density);
            float width = adSlot.getExpressViewWidth();
            FrameLayout view = new FrameLayout(context);
            view.setBackgroundColor(Color.LTGRAY);
            view.setMinimumHeight(heightPx);
            view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? Math.round(width * density)
                    : ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            adView = view;
        }
        return adView;
    }
}
