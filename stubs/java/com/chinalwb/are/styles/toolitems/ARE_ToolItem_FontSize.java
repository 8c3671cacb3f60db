package com.chinalwb.are.styles.toolitems;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.style.AbsoluteSizeSpan;

import com.chinalwb.are.AREditText;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: asks for a
 * text size in a list dialog and sets it (an AbsoluteSizeSpan in sp) on the selected text.
 */
public class ARE_ToolItem_FontSize extends ARE_ToolItem_Abstract {

    private static final int[] SIZES = {12, 14, 16, 18, 20, 24, 28, 32};

    public ARE_ToolItem_FontSize() {
        super("字号");
    }

    @Override
    protected void onClick(final AREditText editText) {
        final int[] sel = selection(editText);
        if (sel[0] == sel[1]) {
            return;
        }
        String[] names = new String[SIZES.length];
        for (int i = 0; i < SIZES.length; i++) {
            names[i] = SIZES[i] + "sp";
        }
        new AlertDialog.Builder(editText.getContext())
                .setTitle("字号")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Editable text = editText.getText();
                        if (text != null && sel[1] <= text.length()) {
                            applySpan(text, sel[0], sel[1], new AbsoluteSizeSpan(SIZES[which], true));
                        }
                    }
                })
                .show();
    }
}
