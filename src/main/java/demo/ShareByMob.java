/*
 * Shares a title, text, link and image to one ShareSDK platform, either directly by platform name
 * or through the one-key share panel. The four shareXX methods differ only in the platform name
 * they pass to share, which copies ShareInfoBean's fields into ShareParams. This object is the
 * listener for every share, so its three callbacks only log the outcome.
 */
package demo;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import demo.bean.ShareInfoBean;

import java.util.HashMap;

/**
 * Shares through ShareSDK. The game names no callback for a share, so the outcome is logged.
 */
public class ShareByMob implements PlatformActionListener {

    public void shareWX(ShareInfoBean info) {
        share(Wechat.NAME, info);
    }

    public void shareQQ(ShareInfoBean info) {
        share(QQ.NAME, info);
    }

    public void shareQZone(ShareInfoBean info) {
        share(QZone.NAME, info);
    }

    public void shareWXPYQ(ShareInfoBean info) {
        share(WechatMoments.NAME, info);
    }

    private void share(String platformName, ShareInfoBean info) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(info.getTitle());
        // The bean's one url fills both the title link and the page link.
        sp.setTitleUrl(info.getUrl());
        sp.setText(info.getText());
        sp.setUrl(info.getUrl());
        sp.setImagePath(info.getImagePath());
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before share so that the result reaches the callbacks below.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    public void onekeyShare(String title, String titleUrl, String text, String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);
        oks.setText(text);
        oks.setImagePath(imagePath);
        oks.setCallback(this);
        // The panel is shown over MainActivity.instance, which must already be set.
        oks.show(MainActivity.instance);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The null check keeps a missing platform from throwing here; the other callbacks
        // concatenate the object itself, which prints null instead of throwing.
        Log.d("MainActivity", "share onComplete platform: " + (platform == null ? "" : platform.getName()));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.d("MainActivity", "share onError platform: " + platform + " throwable: " + throwable);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.d("MainActivity", "share onCancel platform: " + platform);
    }
}
