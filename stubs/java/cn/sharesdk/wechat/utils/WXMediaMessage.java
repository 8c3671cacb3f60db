package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WXMediaMessage (a message WeChat hands to the app), which no registry
 * serves: holds the message's media object.
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;

    /** The media carried by a message, such as a WXAppExtendObject. */
    public interface IMediaObject {
    }
}
