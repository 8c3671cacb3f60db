/*
 * Looks up ChatActivity's message input, send label, message list and refresh container in a view
 * tree and stores them in the activity's fields; unbind clears those fields again. No click
 * listeners are attached, so unbinding only has fields to null.
 */
package com.dorrolor.sichuan_publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches the window's decor view, so the activity must already have set its content view; a
    // missing id makes the lookup throw, because all four views are required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.etChatMsg = Utils.findRequiredViewAsType(source, R.id.et_chat_msg, "field 'etChatMsg'", EditText.class);
    target.tvChatSend = Utils.findRequiredViewAsType(source, R.id.tv_chat_send, "field 'tvChatSend'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_chat_content, "field 'rvContent'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_chat_content, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of quietly clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etChatMsg = null;
    target.tvChatSend = null;
    target.rvContent = null;
    target.smartRefreshLayout = null;
  }
}
