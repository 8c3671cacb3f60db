package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's Wechat (a share platform), which no registry serves: its name, used to
 * pick the share target.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
