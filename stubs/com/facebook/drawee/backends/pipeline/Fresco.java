// Stand-in for Fresco's initializer: not the real library. Only logs the call.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.util.Log;

public class Fresco {
    public static void initialize(Context context) {
        Log.i("Fresco", "initialize");
    }
}
