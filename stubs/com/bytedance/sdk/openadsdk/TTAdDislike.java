// Stand-in for the Pangle (bytedance openadsdk) ad SDK: the "dislike" callback of express ads. Not the real SDK.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
