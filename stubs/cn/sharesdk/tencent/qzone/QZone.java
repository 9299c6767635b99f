// Stand-in for ShareSDK's QZone platform class: not the real library. Only holds the platform name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
