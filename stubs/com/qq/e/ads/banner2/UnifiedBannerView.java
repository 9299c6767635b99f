// Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK: a banner view that loads when asked
// to and shows a plain coloured placeholder. Not the real SDK.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private static final String TAG = "GDT";
    private static final int ERROR_EMPTY_POS_ID = -1;

    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    /**
     * The appId is ignored, and the view shows only a light grey background, not ad content.
     */
    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAD() {
        Log.d(TAG, "load banner ad, posId=" + posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(ERROR_EMPTY_POS_ID, "empty pos id"));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    /**
     * Only sets the flag that makes a pending load callback be skipped; nothing is released.
     */
    public void destroy() {
        Log.d(TAG, "destroy banner ad, posId=" + posId);
        destroyed = true;
    }
}
