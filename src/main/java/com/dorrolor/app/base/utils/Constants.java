/*
 * Collects shared codes for the news app: int markers for how a news item is listed, string codes
 * for news content types, int ids for detail-page menu items and user point rules, and the four
 * text-size level names. It also hands out permission request codes from one process-wide counter.
 */
package com.dorrolor.app.base.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class Constants {
    public static final int  NORAMAL_NEWS=0;//普通的新闻类型
    public static final int FOOT_NEWS=2;//专题头的底部的新闻
    public static final int COLLECT_NEWS=1;//收藏的新闻
    /**
     * Type codes are strings, so compare them with equals rather than ==.
     */
    public static final String NEWS_TYPE_SPECIAL = "2";//专题 type
    public static final String NEWS_TYPE_ACTIVITY = "9";//活动 type
    public static final String NEWS_TYPE_LINK = "4";//外链 type
    public static final String NEWS_TYPE_Q_A = "17";//问答 type
    public static final String NEWS_TYPE_VIDEO = "3";//视频 type
    public static final String NEWS_TYPE_LIVE = "15";//直播 type
    public static final String NEWS_TYPE_VR_VIDEO = "12";//VR 视频 type
    public static final String NEWS_TYPE_VR_LINK = "13";//VR 外链 type
    public static final String NEWS_TYPE_PICTURES = "14";//图库 type
    public static final String NEWS_TYPE_COLLECTIONS = "19";  //集合
    public static final String NEWS_TYPE_LIVE_PORTRAIT = "20";//人像直播 type
    public static final String NEWS_TYPE_SHORT_VIDEO = "21";//短视频 type
    public static final String NEWS_TYPE_COMMON = "1";//普通新闻 type
    public static final String NEWS_TYPE_PUBLIC_BENEFIT = "22";//公益 type
    public static final String NEWS_TYPE_POLICY = "23";  //政策
    public static final String NEWS_TYPE_POLITICS_COLLECT = "24" ;  //政务
    public static final String NEWS_TYPE_POSTER = "25";  //海报
    public static final String NEWS_TYPE_MICRO_VIDEO = "26";//微视窗 type

    //详情页菜单项
    public static final int DETAIL_MENU_WCHAT = 0;
    /**
     * Menu ids run 0 to 7 in declaration order, starting with DETAIL_MENU_WCHAT above.
     */
    public static final int DETAIL_MENU_QQ = 1;
    public static final int DETAIL_MENU_WCHAT_CIRCLE = 2;
    public static final int DETAIL_MENU_WEIBO = 3;
    public static final int DETAIL_MENU_QZONE = 4;
    public static final int DETAIL_MENU_COPY_LINK = 5;
    public static final int DETAIL_MENU_TEXT_SIZE = 6;
    public static final int DETAIL_MENU_SCREEN_CAPTURE = 7;

    //用户积分规则
    public static final int SIGN_GET_INTEGRAL=0;//签到
    /**
     * Point rule ids run 0 to 8 in declaration order, starting with SIGN_GET_INTEGRAL above.
     */
    public static final int COMMMENT_GET_INTEGRAL=1;//评论
    public static final int COLLECT_GET_INTEGRAL=2;//收藏
    public static final int COMPLETE_INFO_GET_INTEGRAL=3;//完善信息
    public static final int FIRST_REGISTER_GET_INTEGRAL=4;//初次注册
    public static final int SUBSCRIPTION_PUBLISH_GET_INTEGRAL=5;//订阅、取消订阅
    public static final int LOGIN_GET_INTEGRAL=6;//登录
    public static final int READ_GET_INTEGRAL=7;//阅读
    public static final int SHARE_GET_INTEGRAL=8;//分享

    public static final String TEXT_SIZE_SMALL = "small";
    public static final String TEXT_SIZE_MIDDLE = "medium";
    public static final String TEXT_SIZE_LARGE = "big";
    public static final String TEXT_SIZE_LARGER = "huge";
    /**
     * Levels run from smallest to largest, so index 0 is "small" and index 3 is "huge".
     */
    public static final String[] TEXT_SIZE_LEVEL = {TEXT_SIZE_SMALL, TEXT_SIZE_MIDDLE, TEXT_SIZE_LARGE,
            TEXT_SIZE_LARGER};

    /**
     * Seeds the counter at 1000. generatePermissionRequestCode increments before it returns, so it
     * never hands out 1000 itself.
     */
    public static AtomicInteger INIT_PERMISSION_REQUEST_CODE = new AtomicInteger(1000);

    /**
     * Each call returns a new code: the first gives 1001 and the next 1002. The atomic increment
     * means two threads never receive the same value.
     */
    public static synchronized int generatePermissionRequestCode() {
        return INIT_PERMISSION_REQUEST_CODE.addAndGet(1);
    }
}
