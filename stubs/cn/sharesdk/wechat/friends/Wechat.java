// Stand-in for ShareSDK's Wechat platform class: not the real library. Only holds the platform name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
