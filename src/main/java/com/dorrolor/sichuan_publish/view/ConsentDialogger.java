/*
 * A modal dialog that shows a styled message with tappable links and two buttons, assembled
 * through its nested Builder. The Builder collects the message, the button labels and the
 * listeners, and build hands them to the private constructor. The views are filled only in
 * onCreate, which runs when the dialog is first shown. Outside touches do not close it, and key
 * presses are not passed to the base class while it shows. Each listener receives the dialog so it
 * can dismiss it.
 */
package com.dorrolor.sichuan_publish.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrolor.sichuan_publish.R;

public class ConsentDialogger extends Dialog {


    /**
     * Keeping the message as a SpannableStringBuilder lets spans such as clickable links reach the
     * TextView.
     */
    private final SpannableStringBuilder MESSAGE;
    private final String CONFIRMTEXT;
    private final String CANCELTEXT;
    private final onConfirmClickListener ONCONFIRMCLICKLISTENER;
    private final onCancelClickListener ONCANCELCLICKLISTENER;

    private ConsentDialogger(@NonNull Context context,SpannableStringBuilder message, String confirmText,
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
        setContentView(R.layout.consent_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }


    /**
     * Static factory for the nested Builder; that Builder's constructor is private, so other
     * classes must start here.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    private void initView() {
        TextView confirm = (TextView) findViewById(R.id.dialog_sure);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView tvContent = (TextView) findViewById(R.id.dialog_content);
        // A null or empty value leaves the layout's own text. The link movement method is only
        // attached when there is a message, and it is what lets clickable spans respond to taps.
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
        // A button tapped without a listener throws NullPointerException at tap time, not at build
        // time.
        confirm.setOnClickListener(v -> {
            if (ONCONFIRMCLICKLISTENER != null) {
                // Inside the lambda, this is the dialog itself, so the listener can dismiss it.
                ONCONFIRMCLICKLISTENER.onClick(this, v);
            } else {
                throw new NullPointerException("clicklistener is not null");
            }
        });
        cancel.setOnClickListener(v -> {
            if (ONCANCELCLICKLISTENER != null) {
                ONCANCELCLICKLISTENER.onClick(this, v);
            } else {
                throw new NullPointerException("clicklistener is not null");
            }
        });

    }

    /**
     * Shows the dialog and returns it, so a chain such as
     * Builder(ctx).setMessage(m).build().shown() yields the visible dialog.
     */
    public ConsentDialogger shown() {
        this.show();
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While showing, every key press is reported as unhandled without reaching
        // Dialog.onKeyDown, so the base class's back-key cancel does not run.
        if (this.isShowing()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface onConfirmClickListener {
        void onClick(Dialog dialog, View view);
    }

    public interface onCancelClickListener {
        void onClick(Dialog dialog, View view);
    }

    public static class Builder {
        private Context mContext;

        private SpannableStringBuilder mMessage;
        private String mConfirmText;
        private String mCancelText;
        private onConfirmClickListener mOnConfirmClickListener;
        private onCancelClickListener mOnCcancelClickListener;

        private Builder(Context context) {
            this.mContext = context;

        }

        public Builder setMessage(SpannableStringBuilder message) {
            this.mMessage = message;
            return this;
        }

        /**
         * The label and the listener are set together. A null or empty label keeps the layout text
         * but still installs the listener.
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
         * Each call creates a new dialog from the values held at that moment.
         */
        public ConsentDialogger build() {
            return new ConsentDialogger(mContext, mMessage, mConfirmText, mCancelText, mOnConfirmClickListener, mOnCcancelClickListener);
        }


    }

}
