/*
 * Binds IntelligentAssistantActivity's chat screen: a back button, a root layout, a refresh
 * container, a message list, an input row and five topic shortcuts. Back, send and the five
 * shortcuts forward the tapped view to the activity's findType, which must branch on that view.
 * The input-type and record buttons get listeners whose bodies are empty. Each of the nine
 * clickable views is also held in a binding field, so unbind can remove its listener after nulling
 * the activity's thirteen fields and break the hold each listener has on the activity.
 */
package com.dorrolor.sichuan_publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolor.sichuan_publish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntelligentAssistantActivity_ViewBinding implements Unbinder {
  private IntelligentAssistantActivity target;

  private View backView;

  private View inputTypeView;

  private View audioRecordView;

  private View sendView;

  private View lookNewsView;

  private View handleAffairsView;

  private View findFileView;

  private View findExplainView;

  private View onlineAskView;

  @UiThread
  public IntelligentAssistantActivity_ViewBinding(IntelligentAssistantActivity target) {
    // The decor view is searched, so setContentView must already have run; if any of the thirteen
    // required ids is missing, an IllegalStateException is thrown.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntelligentAssistantActivity_ViewBinding(final IntelligentAssistantActivity target,
      View source) {
    this.target = target;

    View view;
    // Description strings here only feed the exception raised when a view is missing or has the
    // wrong type; the listener body decides which activity method runs.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'clickView'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back goes through findType like the activity's own listener; its R.id.back case
        // finishes the screen.
        target.findType(p0);
      }
    });
    // Views without listeners are only stored in activity fields; the binding keeps no extra
    // reference to them because unbind has nothing to detach.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_input_type, "field 'mIvInputType' and method 'clickInputTypeBtn'");
    target.mIvInputType = Utils.castView(view, R.id.iv_input_type, "field 'mIvInputType'", ImageView.class);
    // Kept even though its listener does nothing, so unbind can still detach it.
    inputTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity wires no input-type toggle (voice input is not used), so the click does
        // nothing, as on the activity's own view.
      }
    });
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_chat_message, "field 'mEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_audio_record, "field 'mBtnAudioRecord' and method 'recordAudio'");
    target.mBtnAudioRecord = Utils.castView(view, R.id.btn_audio_record, "field 'mBtnAudioRecord'", Button.class);
    audioRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No audio recording in the activity; the click does nothing, as on its own view.
      }
    });
    // castView accepts any TextView here, and a Button would pass too because Button extends
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_btn_send, "field 'mBtnSend' and method 'send'");
    target.mBtnSend = Utils.castView(view, R.id.tv_btn_send, "field 'mBtnSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Send goes through findType like the activity's own listener (R.id.tv_btn_send case).
        target.findType(p0);
      }
    });
    // The five shortcuts share one handler, and findType receives only the tapped view, so that
    // view's id is what selects the topic.
    view = Utils.findRequiredView(source, R.id.look_news, "field 'lookNewsTv' and method 'findType'");
    target.lookNewsTv = Utils.castView(view, R.id.look_news, "field 'lookNewsTv'", TextView.class);
    lookNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.handle_affairs, "field 'handleAffairsTv' and method 'findType'");
    target.handleAffairsTv = Utils.castView(view, R.id.handle_affairs, "field 'handleAffairsTv'", TextView.class);
    handleAffairsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_file, "field 'findFileTv' and method 'findType'");
    target.findFileTv = Utils.castView(view, R.id.find_file, "field 'findFileTv'", TextView.class);
    findFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_explain, "field 'findExplainTv' and method 'findType'");
    target.findExplainTv = Utils.castView(view, R.id.find_explain, "field 'findExplainTv'", TextView.class);
    findExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_ask, "field 'onlineAskTv' and method 'findType'");
    target.onlineAskTv = Utils.castView(view, R.id.online_ask, "field 'onlineAskTv'", TextView.class);
    onlineAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findType(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentAssistantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail here instead of calling setOnClickListener
    // on view references the first call already set to null.
    this.target = null;

    target.back = null;
    target.relativeLayout = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.mIvInputType = null;
    target.mEtInput = null;
    target.mBtnAudioRecord = null;
    target.mBtnSend = null;
    target.lookNewsTv = null;
    target.handleAffairsTv = null;
    target.findFileTv = null;
    target.findExplainTv = null;
    target.onlineAskTv = null;

    // Listeners go last and use the binding's own view references because the activity's fields
    // are already null; the two empty listeners are removed as well.
    backView.setOnClickListener(null);
    backView = null;
    inputTypeView.setOnClickListener(null);
    inputTypeView = null;
    audioRecordView.setOnClickListener(null);
    audioRecordView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    lookNewsView.setOnClickListener(null);
    lookNewsView = null;
    handleAffairsView.setOnClickListener(null);
    handleAffairsView = null;
    findFileView.setOnClickListener(null);
    findFileView = null;
    findExplainView.setOnClickListener(null);
    findExplainView = null;
    onlineAskView.setOnClickListener(null);
    onlineAskView = null;
  }
}
