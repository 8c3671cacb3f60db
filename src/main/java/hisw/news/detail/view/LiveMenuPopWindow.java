/*
 * A popup menu with share and tip-off entries. Each tap calls the matching OnMenuListener method
 * when a listener is set, then closes the popup. The content is measured once in the constructor,
 * so getMeasureWidth and getMeasureHeight give its size before the popup is shown.
 */
package hisw.news.detail.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hisw.news.detail.R;

public class LiveMenuPopWindow extends PopupWindow {
    private TextView shareTv;
    private TextView tipOffTv;
    Context context;
    private OnMenuListener listener;

    public LiveMenuPopWindow(Context context) {
        super(context);
        this.context = context;
        initPopView();
    }

    public void setListener(OnMenuListener listener) {
        this.listener = listener;
    }

    private void initPopView() {
        // With a null root, the attachToRoot flag has no effect and the view is inflated
        // unattached.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_live_menu, null, true);
        shareTv = view.findViewById(R.id.share);
        tipOffTv = view.findViewById(R.id.tip_off);
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(listener!=null){
                   listener.sahre();
               }
               dismiss();
            }
        });
        tipOffTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.tipOff();
                }
                dismiss();
            }
        });
        setContentView(view);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
        // size.
        getContentView().measure(0, 0);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(
                ContextCompat.getColor(context, R.color.transparent));
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        // 点击外面，消失
        setFocusable(true);
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    public int getMeasureWidth() {
        return getContentView().getMeasuredWidth();
    }

    public int getMeasureHeight() {
        return getContentView().getMeasuredHeight();
    }

    /**
     * Callbacks for the two menu entries; setting a listener is optional.
     */
    public interface OnMenuListener{
        void sahre();
        void tipOff();
    }
}
