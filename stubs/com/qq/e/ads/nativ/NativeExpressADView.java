// Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK: one native express ad view, shown as a
// plain coloured placeholder. Not the real SDK.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    private static final String TAG = "GDT";
    /** Height in dp used when the requested height is adaptive (not positive). */
    private static final int DEFAULT_HEIGHT_DP = 150;

    public Map<String, Object> ext = new HashMap<String, Object>();

    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize adSize, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        int heightDp = adSize != null && adSize.getHeight() > 0 ? adSize.getHeight() : DEFAULT_HEIGHT_DP;
        setMinimumHeight(Math.round(heightDp * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
    }

    public void render() {
        Log.d(TAG, "render native express ad, posId=" + posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onRenderSuccess(NativeExpressADView.this);
                }
            }
        });
    }

    public void destroy() {
        Log.d(TAG, "destroy native express ad, posId=" + posId);
        destroyed = true;
    }
}
