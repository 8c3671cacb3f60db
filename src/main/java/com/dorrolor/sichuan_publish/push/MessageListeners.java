/*
 * Process-wide registry that fans each parsed push message out to its listeners, in the order they
 * were added.
 */
package com.dorrolor.sichuan_publish.push;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class MessageListeners {
    private static volatile MessageListeners instance;
    private List<Listener> messageListeners = new LinkedList<>();

    public static MessageListeners getInstance() {
        if (instance == null) {
            synchronized (MessageListeners.class) {
                if (instance == null) {
                    instance = new MessageListeners();
                }
            }
        }
        return instance;
    }

    private MessageListeners() {
    }

    public void addListener(Listener listener) {
        // No duplicate check: a listener added twice is called twice per message, and
        // removeListener drops only one occurrence.
        messageListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        messageListeners.remove(listener);
    }

    public void onMessageArrived(JSONObject jsonObject) {
        for (Listener listener : messageListeners) {
            listener.OnReceiveMsg(jsonObject);
        }
    }

    public interface Listener {
        void OnReceiveMsg(JSONObject jsonObject);
    }
}
