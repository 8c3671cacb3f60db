/*
 * A dialog that sets up its window in show(): after the base show it clears the background, makes
 * the width fill the screen, anchors the dialog to the bottom, sets the workmanagment_dialog
 * content with dialogStyle animations, and lets a touch outside cancel it. The content is inflated
 * again on each show call and then passed to initView.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dorrolor.sichuan_publish.R;

public class WorkManamentDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private CallBack callBack;
    private int position;

    public WorkManamentDialog(Context context, CallBack callBack) {
        // Builds the dialog with the R.style.Dialog theme.
        super(context, R.style.Dialog);
        this.context = context;
        this.position = position;
        this.callBack = callBack;
    }

    private TextView cancel, tv_screen_single, tv_screen_many;
    private String text;


    @Override
    public void show() {
        // The window changes below come after the base show, so they replace the size, position
        // and content each time the dialog is shown.
        super.show();
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));   //透明背景

//        给小窗口设置大小（宽度填满）
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent; the width and height come from the setLayout call above.
        View view = View.inflate(context, R.layout.workmanagment_dialog, null);
//        给小窗口设置位置及出现动画
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(view);  //把自定义的layout添加到window
        window.setWindowAnimations(R.style.dialogStyle);

//        点击外部可撤销dialog
        setCanceledOnTouchOutside(true);
        initView(view);

    }

    private void initView(View view) {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Declares no methods; the instance passed to the constructor is kept in callBack.
     */
    public interface CallBack {

    }
}
