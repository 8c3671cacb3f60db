/*
 * Opens the points-mall page in the shared web screen. start passes the url and title as intent
 * extras named url and title.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Context;
import android.content.Intent;

import com.dorrolor.app.base.activity.BaseWebActivity;

/**
 * 积分商城网页，url中已带登录状态、签名和用户参数（见MyFragment、IntegralFragment）
 */
public class IntegalShopWebActivity extends BaseWebActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, IntegalShopWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
