package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (one share target such as WeChat or QQ), which no registry
 * serves: the target's name, handed to the share callbacks.
 */
public class Platform {

    /** The action code of a share, passed to the callbacks. */
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
