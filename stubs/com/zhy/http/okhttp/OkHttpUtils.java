// Stand-in for the okhttputils library's OkHttpUtils holder: not the real library.
// It only keeps one shared okhttp3 client and hands it out.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils sInstance;
    private OkHttpClient mOkHttpClient;

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        OkHttpUtils utils = getInstance();
        if (client != null) {
            utils.mOkHttpClient = client;
        }
        return utils;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    // A default client is used until initClient gives one.
    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        return mOkHttpClient;
    }
}
