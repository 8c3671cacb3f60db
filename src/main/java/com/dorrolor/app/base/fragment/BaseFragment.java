/*
 * Base fragment that keeps the attached context and a root view for subclasses. getUrlParams turns
 * the URL stored in the arguments into a key-value map. That map is built fresh on each call, so
 * changing it leaves the arguments untouched.
 */
package com.dorrolor.app.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrolor.app.base.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment基类：持有context与根布局mView
 */
public class BaseFragment extends Fragment {
    /**
     * 所依附的activity，onAttach时赋值
     */
    protected Context context;
    /**
     * 根布局，由子类在onCreateView中创建并复用
     */
    protected View mView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays set after detach, since nothing here clears it. Only the next attach replaces it.
        this.context = context;
    }

    /**
     * 获取外部参数：ToolsUtils.makeFragment把外链URL放在arguments的URL_PARAMS中
     */
    public Map<String, String> getUrlParams() {
        Map<String, String> urlParams = new HashMap<>();
        Bundle arguments = getArguments();
        // Without arguments the result is an empty map, never null.
        if (arguments == null) {
            return urlParams;
        }
        String urlStr = arguments.getString(ToolsUtils.URL_PARAMS);
        if (urlStr != null) {
            try {
                // A parse error is only printed, so the caller gets an empty map instead of an
                // exception.
                urlParams.putAll(ToolsUtils.parseParamsFromUrl(urlStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlParams;
    }
}
