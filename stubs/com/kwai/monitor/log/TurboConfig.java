// Stand-in for the Kuaishou monitor SDK's TurboConfig: not the real library. Holds the settings given.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    private String mAppId;
    private String mAppName;
    private String mAppChannel;
    private boolean mEnableDebug;

    private TurboConfig() {
    }

    @Override
    public String toString() {
        return "appId=" + mAppId + ", appName=" + mAppName + ", appChannel=" + mAppChannel
                + ", enableDebug=" + mEnableDebug;
    }

    public static class TurboConfigBuilder {
        private final TurboConfig mConfig = new TurboConfig();

        private TurboConfigBuilder() {
        }

        /**
         * The context is ignored by this stub.
         */
        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            mConfig.mAppName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            mConfig.mAppChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            mConfig.mEnableDebug = enableDebug;
            return this;
        }

        public TurboConfig build() {
            return mConfig;
        }
    }
}
