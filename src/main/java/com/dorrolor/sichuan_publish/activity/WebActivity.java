/*
 * Web screen built on the shared web activity with one extra behaviour: when it is opened from the
 * splash ad, pressing back first opens the main screen. Both start overloads put url and title
 * extras. Only the four-argument overload sets isFromSplash, which otherwise reads as false.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrolor.app.base.activity.BaseWebActivity;

/**
 * 通用网页：标题栏下的WebView显示url，extras为"url"、"title"（ToolsUtils.startLinkService也按这两个键启动），
 * 从启动页广告打开时另带"isFromSplash"。
 */
public class WebActivity extends BaseWebActivity {

    private boolean isFromSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so launches through the two-argument start keep plain back behaviour.
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 启动页广告进入：启动页随后即关闭，返回时需要先打开首页
     */
    public static void start(Context context, String url, String title, boolean isFromSplash) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isFromSplash", isFromSplash);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // 启动页已经finish，直接返回会退出应用，所以先进入首页
        if (isFromSplash) {
            // The main screen is started first, then the default back handling finishes this one.
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
