package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's OnekeyShare (the share dialog that hands content to WeChat, QQ or Weibo),
 * which no registry serves: there is no network and no client app, so show() ends the way the real
 * flow ends for a user who shares. With a platform set, the callback gets onComplete on the main
 * thread, with the values that were set (title, text, urls, image) as the result map; a platform
 * registered with Enable "false" gets onError. Without a platform, a plain list dialog lets the user
 * pick one, and dismissing it is onCancel.
 */
public class OnekeyShare {

    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;
    private String platform;

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (platform != null) {
            share(platform);
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(PLATFORMS, (dialog, which) -> share(PLATFORMS[which]))
                .setOnCancelListener(dialog -> {
                    if (callback != null) {
                        callback.onCancel(null, Platform.ACTION_SHARE);
                    }
                })
                .show();
    }

    private void share(String name) {
        final Platform target = new Platform(name);
        final HashMap<String, Object> result = new HashMap<>(params);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (ShareSDK.isDisabled(name)) {
                callback.onError(target, Platform.ACTION_SHARE, new IllegalStateException(name + " is not enabled"));
            } else {
                callback.onComplete(target, Platform.ACTION_SHARE, result);
            }
        });
    }
}
