/*
 * Starts the web screen that can send a request body. It passes the url, title, parameter string
 * and request method as intent extras under those same names.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Context;
import android.content.Intent;

import com.dorrolor.app.base.activity.BasePostWebActivity;

/**
 * 以post（或get）方式打开的网页，params为post的参数串；requestMethod为空时BasePostWebActivity按post处理
 */
public class WebPostActivity extends BasePostWebActivity {

    public static void start(Context context, String url, String title, String params, String requestMethod) {
        Intent intent = new Intent(context, WebPostActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("params", params);
        intent.putExtra("requestMethod", requestMethod);
        context.startActivity(intent);
    }
}
