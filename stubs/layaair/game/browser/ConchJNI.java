// Stand-in for the LayaAir engine's ConchJNI bridge: not the real library.
// There is no script engine; each script call is logged so the app's answers to the game show.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", "RunJS: " + script);
    }
}
