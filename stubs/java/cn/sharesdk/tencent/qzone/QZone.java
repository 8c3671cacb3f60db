package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for ShareSDK's QZone (a share platform), which no registry serves: its name, used to
 * pick the share target.
 */
public class QZone {

    public static final String NAME = "QZone";
}
