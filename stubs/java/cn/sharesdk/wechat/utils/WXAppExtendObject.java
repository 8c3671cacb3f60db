package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WXAppExtendObject (app-specific data inside a WeChat message), which no
 * registry serves: a media object type the app checks for.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
}
