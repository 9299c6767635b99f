// Stand-in for a MobPush custom message: not the real library.
package com.mob.pushsdk;

public class MobPushCustomMessage {
    private String mContent;

    public String getContent() {
        return mContent;
    }
}
