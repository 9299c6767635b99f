/*
 * Builds each report as a GET URL under REPORT_URL, with a path segment of event or active and
 * always carrying gameId and the current openid, then sends it with OkHttp's asynchronous call.
 * Nothing waits for the answer, and both success and failure are only logged.
 */
package demo.net;

import android.content.Context;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;

import demo.GameDef;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's reports to GameDef.REPORT_URL, one GET request each, off the main thread.
 */
public class ReportUtil {
    private static final String TAG = "ReportUtil";

    public static void reportEvent(String event, String... values) {
        HttpUrl.Builder url = report("event").addQueryParameter("event", event);
        for (int i = 0; i < values.length; i++) {
            // Values are numbered from 1 in order, so reportEvent("1102", code, channel) adds
            // value1=code and value2=channel.
            url.addQueryParameter("value" + (i + 1), values[i]);
        }
        send(url);
    }

    /**
     * The daily-active report.
     */
    public static void reportTransformActive(Context context, String type) {
        send(report("active").addQueryParameter("type", type).addQueryParameter("package", context.getPackageName()));
    }

    private static HttpUrl.Builder report(String path) {
        // HttpUrl.get throws IllegalArgumentException when REPORT_URL isn't a valid http or https
        // URL.
        return HttpUrl.get(GameDef.REPORT_URL).newBuilder().addPathSegment(path)
                .addQueryParameter("gameId", GameDef.gameId)
                .addQueryParameter("openid", GameDef.openid);
    }

    private static void send(HttpUrl.Builder url) {
        final Request request = new Request.Builder().url(url.build()).build();
        // enqueue returns at once, and OkHttp runs the callbacks on its own threads.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "report failed: " + request.url() + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "report " + request.url() + " answered " + response.code() + ": " + response.body().string());
                // Closing releases the connection for reuse.
                response.close();
            }
        });
    }
}
