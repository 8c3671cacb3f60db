package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK's QQ (a share platform), which no registry serves: its name, used to pick
 * the share target.
 */
public class QQ {

    public static final String NAME = "QQ";
}
