package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * Stand-in for ShareSDK's WechatHandlerActivity (the screen the WeChat client calls back into),
 * which no registry serves: a plain Activity. The WeChat client is a host program that is not here,
 * so nothing calls the two hooks; subclasses override them as they would with the real SDK.
 */
public class WechatHandlerActivity extends Activity {

    /** WeChat asks the app for a message to send. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat opens the app to show a message the app sent earlier. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
