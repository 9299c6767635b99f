// Stand-in for a MobPush notification message: not the real library.
package com.mob.pushsdk;

public class MobPushNotifyMessage {
    private String mContent;

    public String getContent() {
        return mContent;
    }
}
