package com.chinalwb.are.styles.toolitems;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chinalwb.are.AREditText;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: asks for a
 * colour in a list dialog and sets it (a ForegroundColorSpan) on the selected text.
 */
public class ARE_ToolItem_FontColor extends ARE_ToolItem_Abstract {

    private static final String[] NAMES = {"黑色", "灰色", "红色", "橙色", "绿色", "蓝色", "紫色"};
    private static final int[] COLORS = {0xFF000000, 0xFF888888, 0xFFE53935, 0xFFFB8C00, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};

    public ARE_ToolItem_FontColor() {
        super("颜色");
    }

    @Override
    protected void onClick(final AREditText editText) {
        final int[] sel = selection(editText);
        if (sel[0] == sel[1]) {
            return;
        }
        CharSequence[] names = new CharSequence[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            SpannableString name = new SpannableString(NAMES[i]);
            name.setSpan(new ForegroundColorSpan(COLORS[i]), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            names[i] = name;
        }
        new AlertDialog.Builder(editText.getContext())
                .setTitle("颜色")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Editable text = editText.getText();
                        if (text != null && sel[1] <= text.length()) {
                            applySpan(text, sel[0], sel[1], new ForegroundColorSpan(COLORS[which]));
                        }
                    }
                })
                .show();
    }
}
