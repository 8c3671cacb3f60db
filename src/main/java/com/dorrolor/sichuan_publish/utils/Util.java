/*
 * Small helpers for random ids and for looking up the channel code.
 */
package com.dorrolor.sichuan_publish.utils;

import android.content.Context;

import com.dorrolor.app.base.utils.ToolsUtils;

import java.util.UUID;

/**
 * 通用工具
 */
public class Util {

    /**
     * 随机字符串，用作本地列表条目的唯一id
     */
    public static String getRandom() {
        // A random UUID has 36 characters; removing its four hyphens leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 渠道号（assets/channel 的第一行）
     */
    public static String getChannel(Context context) {
        return ToolsUtils.initChannelCode(context);
    }
}
