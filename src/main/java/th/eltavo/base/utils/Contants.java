/*
 * Integer codes 0 to 8 for the kinds of action that earn points, such as sign-in, commenting,
 * collecting, reading and sharing. A separate string holds the platform code for Android.
 */
package th.eltavo.base.utils;

public class Contants {
    //签到获得积分
    public static final int SIGN_GET_INTEGRAL = 0;
    // 评论获得积分
    public static final int COMMMENT_GET_INTEGRAL = 1;
    //收藏获得积分
    public static final int COLLECT_GET_INTEGRAL = 2;
    //完善资料获得积分
    public static final int COMPLETE_INFO_GET_INTEGRAL = 3;
    //首次注册登录获得积分
    public static final int FIRST_REGISTER_GET_INTEGRAL = 4;
    //订阅号首次发文获得积分
    public static final int SUBSCRIPTION_PUBLISH_GET_INTEGRAL = 5;
    //登录获得积分
    public static final int LOGIN_GET_INTEGRAL = 6;
    //读文章获得积分
    public static final int READ_GET_INTEGRAL = 7;
    //分享获得积分
    public static final int SHARE_GET_INTEGRAL = 8;


    public static final String ANDROID_PLATFORM = "2";

}
