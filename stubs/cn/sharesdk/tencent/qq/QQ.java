// Stand-in for ShareSDK's QQ platform class: not the real library. Only holds the platform name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
