package demo;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The engine's callback into the app.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private MainActivity mActivity;

    public RuntimeProxy(MainActivity activity) {
        mActivity = activity;
    }
}
