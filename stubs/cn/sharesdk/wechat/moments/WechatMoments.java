// Stand-in for ShareSDK's WechatMoments platform class: not the real library. Only holds the platform name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
