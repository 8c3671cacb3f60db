/*
 * A modal dialog that shows a plain text message with confirm and cancel buttons, built the same
 * way as ConsentDialogger but from the consent_quit_dialog layout. Its Builder gathers the
 * message, labels and listeners, and build passes them to the private constructor. Views are
 * filled when the dialog is first created on show. Outside touches do not close it, and key
 * presses are not passed on while it shows. Listeners here receive only the tapped view, not the
 * dialog.
 */
package com.dorrolor.sichuan_publish.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrolor.sichuan_publish.R;

public class ConsentQuitDialogger extends Dialog {


    /**
     * The message is a plain String here, unlike the spannable message of ConsentDialogger.
     */
    private final String MESSAGE;
    private final String CONFIRMTEXT;
    private final String CANCELTEXT;
    private final onConfirmClickListener ONCONFIRMCLICKLISTENER;
    private final onCancelClickListener ONCANCELCLICKLISTENER;

    private ConsentQuitDialogger(@NonNull Context context, String message, String confirmText,
                                 String cancelText, onConfirmClickListener confirmClickListener,
                                 onCancelClickListener cancelClickListener) {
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
        // The layout must contain dialog_sure, dialog_cancel and dialog_content. Otherwise
        // findViewById returns null and initView fails with a NullPointerException.
        setContentView(R.layout.consent_quit_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }


    /**
     * The only way for other classes to get a Builder, since its constructor is private.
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
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(CONFIRMTEXT)) {
            confirm.setText(CONFIRMTEXT);
        }
        if (!TextUtils.isEmpty(CANCELTEXT)) {
            cancel.setText(CANCELTEXT);
        }
        confirm.setOnClickListener(v -> {
            if (ONCONFIRMCLICKLISTENER != null) {
                // The listener gets only the view, so closing the dialog needs a reference kept
                // from build or shown.
                ONCONFIRMCLICKLISTENER.onClick(v);
            } else {
                // Tapping a button with no listener throws at tap time.
                throw new NullPointerException("clicklistener is not null");
            }
        });
        cancel.setOnClickListener(v -> {
            if (ONCANCELCLICKLISTENER != null) {
                ONCANCELCLICKLISTENER.onClick(v);
            } else {
                throw new NullPointerException("clicklistener is not null");
            }
        });

    }

    /**
     * Shows the dialog and returns it, so creation and display can be chained.
     */
    public ConsentQuitDialogger shown() {
        this.show();
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While showing, key presses return false without the base handling, so the back key does
        // not cancel the dialog.
        if (this.isShowing()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These interfaces are distinct from ConsentDialogger's ones of the same name; their onClick
     * takes only the view.
     */
    public interface onConfirmClickListener {
        void onClick(View view);
    }

    public interface onCancelClickListener {
        void onClick(View view);
    }

    public static class Builder {
        private Context mContext;

        private String mMessage;
        private String mConfirmText;
        private String mCancelText;
        private onConfirmClickListener mOnConfirmClickListener;
        private onCancelClickListener mOnCcancelClickListener;

        private Builder(Context context) {
            this.mContext = context;

        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * A null or empty label keeps the layout's button text; the listener is stored either way.
         */
        public Builder setOnConfirmClickListener(String string, onConfirmClickListener onConfirmClickListener) {
            this.mConfirmText = string;
            this.mOnConfirmClickListener = onConfirmClickListener;
            return this;
        }

        public Builder setOnCancelClickListener(String string, onCancelClickListener onCancelClickListener) {
            this.mCancelText = string;
            this.mOnCcancelClickListener = onCancelClickListener;
            return this;
        }

        /**
         * Every call returns a new dialog using the values set so far.
         */
        public ConsentQuitDialogger build() {
            return new ConsentQuitDialogger(mContext, mMessage, mConfirmText, mCancelText, mOnConfirmClickListener, mOnCcancelClickListener);
        }


    }

}
