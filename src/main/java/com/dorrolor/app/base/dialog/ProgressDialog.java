/*
 * Loading dialog with no title, a transparent background and no visible dimming, showing an
 * animated image and an optional message. show(String) sets or hides the message and then calls
 * show(), which starts the image's frame animation, and dismiss() stops it.
 */
package com.dorrolor.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolor.app.base.R;

/**
 * 显示加载中dialog
 */
public class ProgressDialog extends Dialog {

    private AnimationDrawable drawable;
    private TextView mTvMsg;
    private ImageView mImageView;
    private Window mWindow;

    public ProgressDialog(Context context) {
        super(context);
        init();
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        mWindow = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the layout's own views are visible.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.progress_dialog);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // The dim flag stays set, but with an amount of 0 nothing behind the dialog is darkened.
        params.dimAmount = 0.0f;
        mWindow.setAttributes(params);
        initView();
    }

    private void initView() {
        mImageView = (ImageView) findViewById(R.id.dialog_progress_img);
        mTvMsg = (TextView) findViewById(R.id.dialog_progress_msg);
    }

    public void show(String message) {
        // For null or empty input the message view is set to GONE rather than left with empty
        // text, so it takes no layout space.
        if (message == null || "".equals(message)) {
            mTvMsg.setText("");
            mTvMsg.setVisibility(View.GONE);
        } else {
            mTvMsg.setText(message);
            mTvMsg.setVisibility(View.VISIBLE);
        }
        show();
    }

    @Override
    public void show() {
        super.show();
        // The image's drawable must be an AnimationDrawable, otherwise the cast throws, and it is
        // fetched again after super.show() on every call.
        drawable = (AnimationDrawable) mImageView.getDrawable();
        drawable.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // drawable is still null if dismiss runs before any show().
        if (drawable != null)
            drawable.stop();
    }
}
