// Stand-in for Glide's RequestBuilder: not the real library.
// Fetches the URL on a worker thread, decodes it and shows it on the main thread.
// There is no cache; the disk cache strategy is accepted and ignored.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder {
    private static final String TAG = "Glide";
    private final String mUrl;

    RequestBuilder(String url) {
        mUrl = url;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /**
     * Unlike Glide, each call starts its own thread with no cache, and nothing cancels an earlier
     * load into the same view, so a slower older image can land last; a null view or empty URL
     * just returns.
     */
    public void into(final ImageView view) {
        if (view == null || TextUtils.isEmpty(mUrl)) return;
        final String url = mUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) Log.e(TAG, "could not decode image: " + url);
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "load failed: " + url, e);
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            if (conn != null) conn.disconnect();
        }
    }
}
