package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK's WechatMoments (a share platform), which no registry serves: its name,
 * used to pick the share target.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
