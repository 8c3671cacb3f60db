/*
 * A dialog anchored to the bottom of the screen and built entirely in code, with one centred text
 * button per title followed by the cancel button. mCancelled starts true and only a title tap
 * clears it, so the cancel button, the back key and an outside tap all report isCancel true.
 */
package com.dorrolor.sichuan_publish.view.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部操作菜单：one button per title, stacked at the bottom of the screen, and a cancel button
 * under them. A tap on a title reports its index (0-based) to the listener; the sheet then closes
 * and reports onDismiss, with isCancel true when it closed without a title being chosen.
 */
public class ActionSheet extends Dialog {

    private final ActionSheetListener mListener;
    private boolean mCancelled = true;

    public ActionSheet(Context context, String cancelTitle, String[] otherTitles, ActionSheetListener listener) {
        super(context);
        this.mListener = listener;
        // This must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 12dp to pixels; for example, density 2 gives 24px.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        // otherTitles must not be null; an empty array leaves only the cancel button.
        for (int i = 0; i < otherTitles.length; i++) {
            final int index = i;
            TextView button = createButton(context, otherTitles[i], padding);
            button.setOnClickListener(v -> {
                // The flag is cleared before dismiss, so the onDismiss call that follows reports
                // that a title was chosen.
                mCancelled = false;
                if (mListener != null) {
                    mListener.onOtherButtonClick(ActionSheet.this, index);
                }
                dismiss();
            });
            content.addView(button);
        }
        TextView cancel = createButton(context, cancelTitle, padding);
        // The cancel button only dismisses the dialog, so mCancelled stays true.
        cancel.setOnClickListener(v -> dismiss());
        content.addView(cancel);
        setContentView(content);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The sheet spans the full width and is only as tall as its buttons.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setOnDismissListener(dialog -> {
            if (mListener != null) {
                mListener.onDismiss(ActionSheet.this, mCancelled);
            }
        });
    }

    private static TextView createButton(Context context, String title, int padding) {
        TextView button = new TextView(context);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
