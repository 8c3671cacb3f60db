/*
 * Adds to the base activity a getUrlParams helper that turns the URL string passed under
 * ToolsUtils.URL_PARAMS into a map of parameters.
 */
package com.dorrolor.app.base.activity;

import android.content.Intent;

import com.dorrolor.app.base.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

import th.eltavo.base.ui.act.BaseNextActivity;

public class BasicActivity extends BaseNextActivity {

    /**
     * 获取外部参数，必须传入URL_PARAMS & 外链URL
     */
    public Map<String, String> getUrlParams() {
        // A new map is built on each call. With no Intent, no extra or a parse exception it comes
        // back empty, because putAll runs only when parsing returns normally.
        Map<String, String> urlParams = new HashMap<>();
        Intent intent = getIntent();
        if (intent == null) {
            return urlParams;
        }
        String urlStr = intent.getStringExtra(ToolsUtils.URL_PARAMS);
        if (urlStr != null) {
            try {
                urlParams.putAll(ToolsUtils.parseParamsFromUrl(urlStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlParams;
    }
}
