package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK's SinaWeibo (a share platform), which no registry serves: its name, used to
 * pick the share target.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
