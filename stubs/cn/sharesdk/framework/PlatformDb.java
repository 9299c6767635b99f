// Stand-in for ShareSDK's PlatformDb: not the real library. Holds the signed-in user's id.
package cn.sharesdk.framework;

public class PlatformDb {
    private String mUserId;

    void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }
}
