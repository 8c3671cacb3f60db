/*
 * Launches the app's screens and acts as the login gate. Each start method builds an explicit
 * Intent for one activity class and starts it from the given context, and a few add one string
 * extra. The login helpers read the stored "isLogin" flag and, when it is false, can open
 * LoginActivity with a slide-in-from-right transition. The start methods do no login check
 * themselves, so callers that may run before sign-in should check hasLogin or isLogin first.
 */
package com.dorrolor.sichuan_publish.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.ChatActivity;
import com.dorrolor.sichuan_publish.activity.CommentActivity;
import com.dorrolor.sichuan_publish.activity.DataActivity;
import com.dorrolor.sichuan_publish.activity.FansActivity;
import com.dorrolor.sichuan_publish.activity.IntegralActivity;
import com.dorrolor.sichuan_publish.activity.IntegralDetailActivity;
import com.dorrolor.sichuan_publish.activity.MessageNoticeActivity;
import com.dorrolor.sichuan_publish.activity.MyCollectionActivity;
import com.dorrolor.sichuan_publish.activity.MyFollowActivity;
import com.dorrolor.sichuan_publish.activity.MySubscribeActivity;
import com.dorrolor.sichuan_publish.activity.PersonalDetailActivity;
import com.dorrolor.sichuan_publish.activity.PushHistoryActivity;
import com.dorrolor.sichuan_publish.activity.ReleaseActivity;
import com.dorrolor.sichuan_publish.activity.SettingActivity;
import com.dorrolor.sichuan_publish.activity.UpdateInfoActivity;
import com.dorrolor.sichuan_publish.activity.WelfareActivity;
import com.dorrolor.sichuan_publish.activity.WorkManagementActivity;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.dorrolor.sichuan_publish.person.activity.HotEventsActivity;
import com.dorrolor.sichuan_publish.person.activity.MyDownloadActivity;
import com.dorrolor.sichuan_publish.person.activity.PushHistoryNewsActivity;
import com.dorrolor.sichuan_publish.person.activity.RecentlyReadNewsActivity;
import com.dorrolor.sichuan_publish.person.activity.SystemMessageActivity;

public class ActivityUtils {
    /**
     * Takes an Activity rather than a Context because overridePendingTransition exists only on
     * Activity. It replaces the default animation for this one launch and must come after
     * startActivity.
     */
    public static void startLoginActivity(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * The "uid" extra is added only for a non-empty id, so null or "" starts
     * PersonalDetailActivity with no extra at all.
     */
    public static void startPersonalDetailActivity(Context activity, String uid){
        Intent intent = new Intent(activity, PersonalDetailActivity.class);
        if (!TextUtils.isEmpty(uid)) {
            intent.putExtra("uid", uid);
        }
        activity.startActivity(intent);
    }

    /**
     * Like the other Context-based launchers, this sets no FLAG_ACTIVITY_NEW_TASK, so the context
     * passed should be an Activity. Android rejects starting an activity from a non-Activity
     * context without that flag.
     */
    public static void startMySubscribeActivity(Context context){
        Intent intent = new Intent(context, MySubscribeActivity.class);
        context.startActivity(intent);
    }
    public static void startMyFollowActivity(Context context){
        Intent intent = new Intent(context, MyFollowActivity.class);
        context.startActivity(intent);
    }
    public static void startIntegralActivity(Context context){
        Intent intent = new Intent(context, IntegralActivity.class);
        context.startActivity(intent);
    }
    public static void startMessageNoticeActivity(Context context){
        Intent intent = new Intent(context, MessageNoticeActivity.class);
        context.startActivity(intent);
    }

    public static void startPushHistoryActivity(Context context){
        Intent intent = new Intent(context, PushHistoryActivity.class);
        context.startActivity(intent);
    }
    public static void startPushHistoryNewsActivity(Context context){
        Intent intent = new Intent(context, PushHistoryNewsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens ReleaseActivity, the same target as startReleaseActivity, with no extras.
     */
    public static void startAddmissionActivity(Context context){
        Intent intent = new Intent(context, ReleaseActivity.class);
        context.startActivity(intent);
    }
    public static void startSettingActivity(Context context){
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void startPopularActivity(Context context){
        Intent intent = new Intent(context, HotEventsActivity.class);
        context.startActivity(intent);
    }
    public static void startWelfareActivity(Context context){
        Intent intent = new Intent(context, WelfareActivity.class);
        context.startActivity(intent);
    }

    public static void startIntegralDetail(Context context){
        Intent intent = new Intent(context, IntegralDetailActivity.class);
        context.startActivity(intent);
    }
    public static void startCommentActivity(Context context){
        Intent intent = new Intent(context, CommentActivity.class);
        context.startActivity(intent);
    }

    public static void startReleaseActivity(Context context){
        Intent intent = new Intent(context, ReleaseActivity.class);
        context.startActivity(intent);
    }

    public static void startDataActivity(Context context){
        Intent intent = new Intent(context, DataActivity.class);
        context.startActivity(intent);
    }
    public static void startFansActivity(Context context){
        Intent intent = new Intent(context, FansActivity.class);
        context.startActivity(intent);
    }

    public static void startWokrManagementActivitiy(Context context){
        Intent intent = new Intent(context, WorkManagementActivity.class);
        context.startActivity(intent);
    }

    public static void startMyCollectionActivity(Context context){
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }
    public static void startUpdateInfoActivity(Context context){
        Intent intent = new Intent(context, UpdateInfoActivity.class);
        context.startActivity(intent);
    }

    public static void startRecentlyReadNewsActivity(Context context) {
        Intent intent = new Intent(context, RecentlyReadNewsActivity.class);
        context.startActivity(intent);
    }

    public static void startSystemMessageActivity(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Always puts "targetUid", even when targetId is null, unlike startPersonalDetailActivity,
     * which skips empty ids.
     */
    public static void startChatActivity(Context context, String targetId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("targetUid", targetId);
        context.startActivity(intent);
    }

    /**
     * Reads the stored "isLogin" flag, passing false as the default. The unboxing cast needs the
     * stored value to be a Boolean. Unlike isLogin, this never navigates.
     */
    public static boolean hasLogin(Context activity) {
        boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
        return isLogin;
    }

    /**
     * Opens LoginActivity every time, with the slide transition. The context is cast to Activity
     * for the animation, so an application or service context throws ClassCastException after the
     * login screen has already been started.
     */
    public static void gotoLogin(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        ((Activity)activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Shorthand for isLogin(activity, true), so a user who is not logged in is sent to the login
     * screen.
     */
    public static boolean isLogin(Context activity) {
        return isLogin(activity, true);
    }

    /**
     * Returns the stored flag. When the flag is false and isGoLogin is true, it also starts
     * LoginActivity the same way gotoLogin does, including the cast to Activity, so a false result
     * tells the caller the login screen may now be opening. With isGoLogin false it behaves like
     * hasLogin.
     */
    public static boolean isLogin(Context activity, boolean isGoLogin) {
        boolean isLogin = (boolean) SPUtils.getInstance().get("isLogin", false);
        if (isLogin) {
            return true;
        } else {
            if (isGoLogin) {
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
                ((Activity)activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            return false;
        }
    }

    public static void startMyDownloadActivity(Context context) {
        Intent intent = new Intent(context, MyDownloadActivity.class);
        context.startActivity(intent);
    }
}
