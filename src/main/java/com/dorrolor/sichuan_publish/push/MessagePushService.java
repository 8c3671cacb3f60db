package com.dorrolor.sichuan_publish.push;

import com.igexin.sdk.PushService;

/**
 * 个推自定义推送服务：按个推SDK的要求继承PushService即可，推送连接由SDK在其中维护；
 * 初始化时传给PushManager.initialize(context, MessagePushService.class)。
 * 收到的消息由MessageIntentService处理。
 */
public class MessagePushService extends PushService {
}
