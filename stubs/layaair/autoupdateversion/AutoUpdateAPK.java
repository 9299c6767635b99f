// Stand-in for the LayaAir engine's APK update check: not the real library.
// There is never anything to update, so it answers 1 at once.
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.i("AutoUpdateAPK", "nothing to update");
        callback.onReceiveValue(1);
    }
}
