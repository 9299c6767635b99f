// Stand-in for the Pangle (bytedance openadsdk) ad SDK: constants passed when showing ads. Not the real SDK.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    private TTAdConstant() {
    }

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
