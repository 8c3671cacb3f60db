/*
 * A dialog whose message, button texts and listeners are gathered by Builder and passed to the
 * private constructor. onCreate then inflates usual_dialog, and initView fills it in. Any value
 * left null or empty keeps the text the layout defines. shown() displays the dialog and returns
 * it, so a call chain can end with it.
 */
package com.dorrolor.sichuan_publish.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrolor.sichuan_publish.R;

/**
 * 通用提示框：a plain-text message with a confirm and a cancel button. It can only be built through
 * Builder; the button listeners decide whether the dialog is dismissed.
 */
public class UsualDialogger extends Dialog {

    private final String MESSAGE;
    private final String CONFIRMTEXT;
    private final String CANCELTEXT;
    private final View.OnClickListener ONCONFIRMCLICKLISTENER;
    private final View.OnClickListener ONCANCELCLICKLISTENER;

    private UsualDialogger(@NonNull Context context, String message, String confirmText,
                           String cancelText, View.OnClickListener confirmClickListener,
                           View.OnClickListener cancelClickListener) {
        super(context, R.style.MyUsualDialog);
        this.MESSAGE = message;
        this.CONFIRMTEXT = confirmText;
        this.CANCELTEXT = cancelText;
        this.ONCONFIRMCLICKLISTENER = confirmClickListener;
        this.ONCANCELCLICKLISTENER = cancelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usual_dialog);
        // Touches outside the dialog do not close it. The back key still cancels it, because this
        // class leaves the cancelable setting at its default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * This is the only way to get a Builder, since the Builder constructor is private.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    private void initView() {
        TextView confirm = (TextView) findViewById(R.id.dialog_sure);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView tvContent = (TextView) findViewById(R.id.dialog_content);
        if (!TextUtils.isEmpty(MESSAGE)) {
            tvContent.setText(MESSAGE);
        }
        if (!TextUtils.isEmpty(CONFIRMTEXT)) {
            confirm.setText(CONFIRMTEXT);
        }
        if (!TextUtils.isEmpty(CANCELTEXT)) {
            cancel.setText(CANCELTEXT);
        }
        // With a null listener, a tap on the button does nothing. Nothing here dismisses the
        // dialog on a tap, so a listener must call dismiss itself if the tap should close the
        // dialog.
        confirm.setOnClickListener(ONCONFIRMCLICKLISTENER);
        cancel.setOnClickListener(ONCANCELCLICKLISTENER);
    }

    public UsualDialogger shown() {
        this.show();
        return this;
    }

    /**
     * 按钮点击回调
     */
    public interface OnDialogClickListener extends View.OnClickListener {
    }

    /**
     * Collects the dialog settings; each setter returns the builder so calls can be chained.
     */
    public static class Builder {
        private Context mContext;

        private String mMessage;
        private String mConfirmText;
        private String mCancelText;
        private View.OnClickListener mOnConfirmClickListener;
        private View.OnClickListener mOnCancelClickListener;

        private Builder(Context context) {
            this.mContext = context;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * Sets the button text and its listener together; calling this again replaces both.
         */
        public Builder setOnConfirmClickListener(String string, View.OnClickListener onConfirmClickListener) {
            this.mConfirmText = string;
            this.mOnConfirmClickListener = onConfirmClickListener;
            return this;
        }

        public Builder setOnCancelClickListener(String string, View.OnClickListener onCancelClickListener) {
            this.mCancelText = string;
            this.mOnCancelClickListener = onCancelClickListener;
            return this;
        }

        public UsualDialogger build() {
            // Each call creates a new dialog from the values set so far, so one builder can
            // produce several dialogs.
            return new UsualDialogger(mContext, mMessage, mConfirmText, mCancelText, mOnConfirmClickListener, mOnCancelClickListener);
        }
    }
}
