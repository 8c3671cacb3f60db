/*
 * Section article list that also sends a matrix type with each request, taken from the matrixtype
 * intent extra. It reuses SectionActivity's loading and overrides only getParams, to add that
 * value.
 */
package com.dorrolor.sichuan_publish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * 政务微信号的文章列表：与栏目列表SectionActivity相同，请求时另带矩阵类型matrixtype（2为政务微信矩阵）
 */
public class WeiXinReleaseActivity extends SectionActivity {

    private int matrixtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SectionActivity.onCreate里就会发出第一次请求，matrixtype要在这之前取到
        matrixtype = getIntent().getIntExtra("matrixtype", 0);
        super.onCreate(savedInstanceState);
    }

    public static void startAction(Context context, String title, String sectionid, String sectioncode, int matrixtype) {
        Intent intent = new Intent(context, WeiXinReleaseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sectionid", sectionid);
        intent.putExtra("sectioncode", sectioncode);
        intent.putExtra("matrixtype", matrixtype);
        context.startActivity(intent);
    }

    @Override
    public Map<String, String> getParams(int type) {
        // Adds matrixtype to the base parameters. When the extra was missing, it is sent as 0.
        Map<String, String> map = super.getParams(type);
        map.put("matrixtype", String.valueOf(matrixtype));
        return map;
    }
}
