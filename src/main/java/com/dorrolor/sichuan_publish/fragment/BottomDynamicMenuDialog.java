/*
 * Bottom-anchored menu dialog with up to three choice rows and a cancel row, whose labels depend
 * on the integer type given to getInstance. onCreate applies the dialog theme. onCreateView
 * inflates the layout, wires every row to this click handler and fills the labels for the type.
 * onStart then stretches the window to full width at the foot of the screen. Any tap closes the
 * dialog first, then reports the tapped row to the listener as 1, 2 or 3; cancel reports nothing.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorrolor.sichuan_publish.R;

public class BottomDynamicMenuDialog extends DialogFragment implements View.OnClickListener {

    private TextView cancel;
    private TextView firstTv;
    private TextView secondTv;
    private TextView thirdTv;
    private int type;
    /**
     * The type is kept on the instance, not in arguments, and is read later in onCreateView to
     * choose the row labels.
     */
    public static BottomDynamicMenuDialog getInstance(int type) {
        BottomDynamicMenuDialog dialog = new BottomDynamicMenuDialog();
        dialog.type = type;
        return dialog;
    }

    /**
     * The position reflects the row, not its label: 1 is the first row, 2 the second, 3 the third.
     * For type 6 a value of 1 therefore means the row labelled 男.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    /**
     * Must be set before any item is tapped; a tap with no listener set only dismisses the
     * dialog.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public OnMenuItemClickListener onMenuItemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only when called before the dialog is built, which is why it sits
        // in onCreate rather than onCreateView.
        setStyle(STYLE_NORMAL, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置触摸空白处返回页面
        getDialog().setCanceledOnTouchOutside(true);
        // 设置弹出动画
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

        // The rows are looked up once and kept in fields so that both the type switch below and
        // onClick can refer to them.
        View rootView = inflater.inflate(R.layout.bottom_dynamic_menu_dialog, container, false);
        cancel = rootView.findViewById(R.id.cancel);
        firstTv = rootView.findViewById(R.id.first_tv);
        secondTv = rootView.findViewById(R.id.second_tv);
        thirdTv = rootView.findViewById(R.id.third_tv);
        // thirdLine is the divider that goes with the third row, and it is hidden together with
        // thirdTv in every two-row type.
        View thirdLine = rootView.findViewById(R.id.third_line);

        firstTv.setOnClickListener(this);
        secondTv.setOnClickListener(this);
        thirdTv.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Types 1 and 3 to 6 show two rows, and only type 2 shows three. Any other value matches
        // no case, so all three rows stay visible with the texts the layout gives them.
        switch (type) {
            case 1:
                firstTv.setText("删除");
                secondTv.setText("提审");
                thirdTv.setVisibility(View.GONE);
                thirdLine.setVisibility(View.GONE);
                break;
            case 2:
                firstTv.setText("删除");
                secondTv.setText("通过");
                thirdTv.setText("不通过");
                break;
            case 3:
                firstTv.setText("删除");
                secondTv.setText("发布");
                thirdTv.setVisibility(View.GONE);
                thirdLine.setVisibility(View.GONE);
                break;
            case 4:
                firstTv.setText("删除");
                secondTv.setText("撤回");
                thirdTv.setVisibility(View.GONE);
                thirdLine.setVisibility(View.GONE);
                break;
            case 5:
                firstTv.setText("拍照");
                secondTv.setText("从相册上传");
                thirdTv.setVisibility(View.GONE);
                thirdLine.setVisibility(View.GONE);
                break;
            case 6: // 性别选择
                firstTv.setText("男");
                secondTv.setText("女");
                thirdTv.setVisibility(View.GONE);
                thirdLine.setVisibility(View.GONE);
                break;
        }

        return rootView;
    }

    /**
     * onStart runs once the dialog window exists, so the BOTTOM gravity and MATCH_PARENT width set
     * here replace the theme's window placement and make a full-width sheet.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check means the dialog always closes, even when no listener
        // is set or cancel was tapped.
        dismiss();
        if (onMenuItemClickListener == null) {
            return;
        }
        // Cancel has its own empty case, so it closes the dialog without calling the listener.
        switch (v.getId()) {
            case R.id.cancel:
                break;
            case R.id.first_tv:
                onMenuItemClickListener.onMenuItemClick(1);
                break;
            case R.id.second_tv:
                onMenuItemClickListener.onMenuItemClick(2);
                break;
            case R.id.third_tv:
                onMenuItemClickListener.onMenuItemClick(3);
                break;
        }
    }
}
