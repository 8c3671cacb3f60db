/*
 * Receives push callbacks and turns each pass-through message into a local notification plus a
 * call to every registered listener. The payload is parsed as a JSON object, msgtype chooses
 * between the normal and important notification layouts, and MessageListeners then gets the whole
 * object. The other callbacks only log or do nothing.
 */
package com.dorrolor.sichuan_publish.push;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("intentSer", "onReceiveClientId: clientId = " + clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // The payload bytes are decoded with the platform default charset.
        String message = new String(gtTransmitMessage.getPayload());
        try {
            Log.e("push message====", "" + message);
            // title, newsid, newstype and msgtype are required: getString throws if one is
            // missing, and a payload that is not a JSON object fails the cast; either way the
            // catch below skips both the notification and the listeners.
            JSONObject js = (JSONObject) new JSONTokener(message).nextValue();
            String title = js.getString("title");
            String id = js.getString("newsid");
            String newsType = js.getString("newstype");
            String content = null;
            // content is optional and stays null when absent.
            if (js.has("content")) {
                content = js.getString("content");
            }
            String msgtype = js.getString("msgtype");
            // Only the exact string 0 gives a normal notification; any other value, e.g. 1, shows
            // the important layout.
            if (msgtype.equals("0")) {
                //普通消息
                NotificationHelper.getInstance().showNotification(context, id, title, content, newsType, false);
            } else {
                //重要信息
                NotificationHelper.getInstance().showNotification(context, id, title, content, newsType, true);
            }
            // Listeners run only after the notification is posted, so an id that showNotification
            // cannot parse as an int keeps them from being called.
            MessageListeners.getInstance().onMessageArrived(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.d("intentSer", "onReceiveOnlineState -> " + (b ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.d("intentSer", "onNotificationMessageArrived -> " + "appid = " + gtNotificationMessage.getAppid() + "\ntaskid = " + gtNotificationMessage.getTaskId() + "\nmessageid = " + gtNotificationMessage.getMessageId() + "\npkg = " + gtNotificationMessage.getPkgName() + "\ncid = " + gtNotificationMessage.getClientId() + "\ntitle = " + gtNotificationMessage.getTitle() + "\ncontent = " + gtNotificationMessage.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.d("intentSer", "onNotificationMessageClicked -> " + "appid = " + gtNotificationMessage.getAppid() + "\ntaskid = " + gtNotificationMessage.getTaskId() + "\nmessageid = " + gtNotificationMessage.getMessageId() + "\npkg = " + gtNotificationMessage.getPkgName() + "\ncid = " + gtNotificationMessage.getClientId() + "\ntitle = " + gtNotificationMessage.getTitle() + "\ncontent = " + gtNotificationMessage.getContent());
    }
}
