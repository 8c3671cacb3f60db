package com.chinalwb.are.styles.toolitems;

import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;

import com.chinalwb.are.AREditText;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: the shared
 * part of the three alignment items. Sets an AlignmentSpan on every paragraph the selection
 * touches, replacing the alignment they had.
 */
public abstract class ARE_ToolItem_Alignment extends ARE_ToolItem_Abstract {

    private final Layout.Alignment alignment;

    protected ARE_ToolItem_Alignment(CharSequence label, Layout.Alignment alignment) {
        super(label);
        this.alignment = alignment;
    }

    @Override
    protected void onClick(AREditText editText) {
        Editable text = editText.getText();
        if (text == null) {
            return;
        }
        int[] sel = selection(editText);
        String s = text.toString();
        int start = s.lastIndexOf('\n', sel[0] - 1) + 1;
        int end = s.indexOf('\n', sel[1] > sel[0] ? sel[1] - 1 : sel[1]);
        end = end < 0 ? s.length() : end + 1;
        clearSpans(text, start, end, AlignmentSpan.class);
        for (AlignmentSpan span : text.getSpans(start, end, AlignmentSpan.class)) {
            if (text.getSpanStart(span) == text.getSpanEnd(span)) {
                text.removeSpan(span);
            }
        }
        int flags = start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_PARAGRAPH;
        text.setSpan(new AlignmentSpan.Standard(alignment), start, end, flags);
    }
}
