// Stand-in for the Pangle (bytedance openadsdk) ad SDK: the parameters of one ad request. Not the real SDK.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private int adCount = 1;
    private float expressViewWidth;
    private float expressViewHeight;

    private AdSlot() {
    }

    public String getCodeId() {
        return codeId;
    }

    int getAdCount() {
        return adCount;
    }

    float getExpressViewWidth() {
        return expressViewWidth;
    }

    float getExpressViewHeight() {
        return expressViewHeight;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        // Accepted and ignored by the stand-in.
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        // Accepted and ignored by the stand-in.
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        // Accepted and ignored by the stand-in.
        public Builder setOrientation(int orientation) {
            return this;
        }

        // Accepted and ignored by the stand-in.
        public Builder setUserID(String userId) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
