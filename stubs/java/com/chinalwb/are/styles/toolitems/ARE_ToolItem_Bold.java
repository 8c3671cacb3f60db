package com.chinalwb.are.styles.toolitems;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.chinalwb.are.AREditText;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: toggles bold
 * (a bold StyleSpan) on the selected text; if all of it is bold already, bold is taken off.
 */
public class ARE_ToolItem_Bold extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Bold() {
        super(boldLabel());
    }

    private static CharSequence boldLabel() {
        SpannableString label = new SpannableString("B");
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return label;
    }

    @Override
    protected void onClick(AREditText editText) {
        int[] sel = selection(editText);
        Editable text = editText.getText();
        // With no selection this stub does nothing, whereas the ARE library's bold item keeps a
        // checked state that also makes text typed afterwards bold.
        if (text == null || sel[0] == sel[1]) {
            return;
        }
        if (isAllBold(text, sel[0], sel[1])) {
            clearSpans(text, sel[0], sel[1], StyleSpan.class);
        } else {
            applySpan(text, sel[0], sel[1], new StyleSpan(Typeface.BOLD));
        }
    }

    private static boolean isAllBold(Editable text, int start, int end) {
        for (int i = start; i < end; i++) {
            boolean bold = false;
            for (StyleSpan span : text.getSpans(i, i + 1, StyleSpan.class)) {
                if (span.getStyle() == Typeface.BOLD && text.getSpanStart(span) <= i && text.getSpanEnd(span) > i) {
                    bold = true;
                    break;
                }
            }
            if (!bold) {
                return false;
            }
        }
        return true;
    }
}
