// Stand-in for the ByteDance AppLog GameReportHelper: not the real library. Only logs the event.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        Log.i("GameReportHelper", "onEventPurchase type=" + type + ", name=" + name + ", id=" + id
                + ", num=" + num + ", channel=" + channel + ", currency=" + currency
                + ", isSuccess=" + isSuccess + ", amount=" + amount);
    }
}
