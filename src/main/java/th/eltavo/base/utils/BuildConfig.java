package th.eltavo.base.utils;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.dorrolor.sichuan_publish";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "baidu";
    public static final int VERSION_CODE = 116;
    public static final String VERSION_NAME = "5.5";
}
