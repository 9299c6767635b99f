/*
 * Downloads a promoted game's package into the app's external Downloads folder as <appid>.apk,
 * then asks the system to open it with the package installer. The OkHttp callbacks run off the
 * main thread, so every listener call and the install intent are posted through a main-looper
 * handler. The one exception is the bad-URL failure, which is called on the caller's thread.
 * checkIsInstall lets a caller skip games whose package is already present.
 */
package demo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the promoted games' packages and opens the installer on them.
 */
public class DownloadMgr {
    private static final String TAG = "DownloadMgr";
    private static DownloadMgr instance;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public interface OnProgressListener {
        void onProgress(float progress);

        void onFail();
    }

    public static DownloadMgr getInstance() {
        if (instance == null) {
            instance = new DownloadMgr();
        }
        return instance;
    }

    public boolean checkIsInstall(Context context, String appid) {
        try {
            // appid is used as a package name; any installed version counts, and a missing package
            // lands in the catch.
            context.getPackageManager().getPackageInfo(appid, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reports the progress as a fraction from 0 to 1 on the main thread, 1 once at the end, then
     * opens the installer. A failed request or an answer that is not 2xx calls onFail.
     */
    public void downloadByHttps(final Context context, String url, final String appid, final String title, final OnProgressListener listener) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            Log.e(TAG, "bad download url: " + url);
            // Called directly rather than posted, so here onFail runs on the caller's thread
            // before this method returns.
            listener.onFail();
            return;
        }
        // A second download of the same appid overwrites the earlier file.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), appid + ".apk");
        Log.d(TAG, "download " + title + " from " + url + " to " + file);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed: " + e);
                fail(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "download answered " + response.code());
                    response.close();
                    fail(listener);
                    return;
                }
                // Try-with-resources closes the response, the body stream and the file on every
                // exit, including a failed write.
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    long total = r.body().contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength is -1 when the server sends no length, which gives 0
                        // throughout, so only one 0 is posted. Say 20000 bytes arrive in reads of
                        // 8192: 8192 gives 40, 16384 gives 81, and 20000 gives 100.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posting only changed values below 100 keeps repeats out. Holding 100
                        // back means 1 is reported once, after the file is complete, so in the
                        // example above the listener sees 0.4, 0.81, then 1.
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            progress(listener, percent / 100f);
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + e);
                    fail(listener);
                    // Returning here means a partial file gets no final progress and no install.
                    return;
                }
                progress(listener, 1f);
                install(context, file);
            }
        });
    }

    private void progress(final OnProgressListener listener, final float progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }

    private void fail(final OnProgressListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail();
            }
        });
    }

    private void install(final Context context, final File file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // The context may not be an activity, and starting an activity from outside one
                // needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
