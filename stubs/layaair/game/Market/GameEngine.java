// Stand-in for the LayaAir engine's GameEngine: not the real library.
// It runs no game; it keeps the proxy and options, gives one plain View and logs each call.
package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private IPluginRuntimeProxy mProxy;
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
        Log.i(TAG, "setRuntimeProxy " + proxy);
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
        Log.i(TAG, "setOption " + key + "=" + value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        if (mView == null) mView = new View(mContext);
        Log.i(TAG, "init " + threadMode + ", gameUrl=" + mOptions.get("gameUrl"));
    }

    @Override
    public View game_plugin_get_view() {
        if (mView == null) mView = new View(mContext);
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "onDestory");
    }
}
