/*
 * Builds and posts the app's push notifications. The lazily created singleton registers one
 * notification channel on Android O and later. showNotification picks between a normal custom
 * layout and an important layout and gives each notification a new id. Both open a two-activity
 * stack with MainActivity beneath a detail screen chosen by newsType: 22 goes to the public
 * benefit detail, any other value to the news detail. The news id doubles as the PendingIntent
 * request code, so it must parse as an int.
 */
package com.dorrolor.sichuan_publish.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;

import hisw.news.detail.act.BaseNewsDetailActivity;
import hisw.news.detail.act.PublicBenefitDetailActivity;

import java.util.concurrent.atomic.AtomicInteger;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.utils.RomUtil;
import th.eltavo.base.utils.TimeUtils;

public class NotificationHelper {
    private static volatile NotificationHelper instance;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    private NotificationHelper() {
        // Runs on the first getInstance using the application context from AppManager, so the
        // channel exists before any notification is built; its id 14678 must match the id every
        // builder below passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager service = ((NotificationManager) AppManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE));
            channel = new NotificationChannel("14678", "sichuan_publish", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(true);
            channel.enableVibration(true);
            service.createNotificationChannel(channel);
        }
    }

    /**
     * Field initializers run before the constructor body whatever their position, so this is set
     * first. addAndGet adds one before use, so the first notification gets 1001 and each later one
     * a new id, and posted notifications never replace each other.
     */
    private AtomicInteger id = new AtomicInteger(1000);
    private NotificationChannel channel;

    public void showNotification(Context context, String newsId, String title, String content, String newsType, boolean isFull) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // isFull selects the important layout; otherwise the normal custom layout is used.
        if (isFull) {
            notificationManager.notify(id.addAndGet(1), makeImportantNotification(context, newsId, title, content, newsType));
        } else {
            notificationManager.notify(id.addAndGet(1), makeCustomNotification(context, newsId, title, content, newsType));
        }
    }

    /**
     * 判断是否是夜间模式
     */
    public static boolean getDarkModeStatus(Context context) {
        // Keeps only the night bits of uiMode, so dark mode counts as on only when the system
        // reports night mode yes.
        int mode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return Configuration.UI_MODE_NIGHT_YES == mode;
    }

    private Notification makeCustomNotification(Context context, String newsId, String title, String content, String newsType) {
        // Integer.parseInt throws NumberFormatException for a non-numeric id before anything is
        // posted. As the request code, the id makes two notifications for the same item share one
        // PendingIntent, whose extras FLAG_UPDATE_CURRENT refreshes, while different items keep
        // separate ones.
        int requestCode = Integer.parseInt(newsId);
        // In night mode the title, time and content are drawn in white.
        boolean darkModeStatus = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) != 0;
        PendingIntent contentIntent = null;
        if ("22".equals(newsType)) {
            // getActivities starts the intents as a stack: the last one is shown, and back returns
            // to MainActivity.
            contentIntent = PendingIntent.getActivities(context, requestCode, getPublicIntents(context, newsId), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivities(context, requestCode, getIntents(context, newsId), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_content);
        contentView.setImageViewResource(R.id.notification_icon, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.notification_title, title);
        // The time shown is when the notification was built, formatted as HH:mm.
        contentView.setTextViewText(R.id.notification_time, TimeUtils.getDateFormatStr(System.currentTimeMillis(), "HH:mm"));
        if (darkModeStatus) {
            contentView.setTextColor(R.id.notification_title, context.getResources().getColor(R.color.white));
            contentView.setTextColor(R.id.notification_time, context.getResources().getColor(R.color.white));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "14678");
        builder.setContentTitle(title)
                .setTicker(title)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(contentIntent);

        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
        }
        builder.setContent(contentView);

        // The content row is made visible and filled only for non-empty content; otherwise it
        // keeps the visibility the layout gives it.
        if (content != null && !"".equals(content)) {
            contentView.setViewVisibility(R.id.notification_content, View.VISIBLE);
            contentView.setTextViewText(R.id.notification_content, content);
            if (darkModeStatus) {
                contentView.setTextColor(R.id.notification_content, context.getResources().getColor(R.color.white));
            }
        }
        return builder.build();
    }

    private Notification makeImportantNotification(Context context, String newsId, String title, String content, String newsType) {
        boolean darkModeStatus = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) != 0;
        int requestCode = Integer.parseInt(newsId);
        PendingIntent contentIntent = null;
        if ("22".equals(newsType)) {
            contentIntent = PendingIntent.getActivities(context, requestCode, getPublicIntents(context, newsId), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivities(context, requestCode, getIntents(context, newsId), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        RemoteViews contentView;
        // MIUI systems get their own layout; both are filled through the same view ids below.
        if (RomUtil.isMiui()) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.import_notification_content_xiaomi);
        } else {
            contentView = new RemoteViews(context.getPackageName(), R.layout.import_notification_content);
        }
        contentView.setImageViewResource(R.id.notification_icon, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.notification_title, title);
        contentView.setTextViewText(R.id.notification_time, TimeUtils.getDateFormatStr(System.currentTimeMillis(), "HH:mm"));
        if (darkModeStatus) {
            contentView.setTextColor(R.id.notification_title, context.getResources().getColor(R.color.white));
            contentView.setTextColor(R.id.notification_time, context.getResources().getColor(R.color.white));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "14678");
        builder.setContentTitle(title)
                .setTicker(title)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(contentIntent);

        // Unlike the normal layout, this one never shows the content text; only icon, title and
        // time are filled.
        builder.setContent(contentView);
        return builder.build();
    }

    private Notification makeSystemNotification(Context context, String newsId, String title, String content) {
        // Uses the standard notification style with the content as plain text, visible on the lock
        // screen, vibration only, and always the news detail stack whatever the type.
        PendingIntent contentIntent = PendingIntent.getActivities(context, Integer.parseInt(newsId), getIntents(context, newsId), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "14678");
        builder.setAutoCancel(true)// 点击后取消
                .setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))// 设置状态栏内的小图标
                .setContentTitle(title)
                .setTicker(title)
                .setVisibility(Notification.VISIBILITY_PUBLIC)// 锁屏可见
                .setContentIntent(contentIntent)//设置消息点击触发事件
                .setDefaults(Notification.DEFAULT_VIBRATE);//设置消息提示方式
        if (content != null && !"".equals(content)) {
            builder.setContentText(content);
        }
        return builder.build();
    }

    private Intent[] getIntents(Context context, String id) {
        // Index 0 forms the back stack below index 1, the screen actually shown; the detail gets
        // the id under newsid.
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(context, MainActivity.class);
        intents[1] = new Intent(context, BaseNewsDetailActivity.class);
        intents[1].putExtra("newsid", id);
        return intents;
    }

    private Intent[] getPublicIntents(Context context, String pId) {
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(context, MainActivity.class);
        intents[1] = new Intent(context, PublicBenefitDetailActivity.class);
        // The public benefit detail gets the id as publicWelfareId, with isPersonal false.
        intents[1].putExtra("publicWelfareId", pId);
        intents[1].putExtra("isPersonal",false);
        return intents;
    }

}
