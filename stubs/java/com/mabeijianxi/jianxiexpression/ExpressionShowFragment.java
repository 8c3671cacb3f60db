package com.mabeijianxi.jianxiexpression;

import android.text.Editable;
import android.text.style.ImageSpan;
import android.widget.EditText;

/**
 * Stand-in for mabeijianxi's jianxiexpression (an emoticon panel library), which no registry
 * serves: the emoticon panel fragment (the grid of ExpressionGridFragment) plus the two text
 * helpers the host uses: input() puts an emoticon in place of the selection, delete() removes the
 * selection, or else the emoticon, image (ImageSpan) or character before the cursor.
 */
public class ExpressionShowFragment extends ExpressionGridFragment {

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    public static void input(EditText editText, String str) {
        if (editText == null || str == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        text.replace(start, end, str);
        editText.setSelection(Math.min(start + str.length(), text.length()));
    }

    public static void delete(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        if (start != end) {
            text.delete(start, end);
            return;
        }
        if (end == 0) {
            return;
        }
        int from = Character.offsetByCodePoints(text, end, -1);
        for (ImageSpan span : text.getSpans(end - 1, end, ImageSpan.class)) {
            if (text.getSpanEnd(span) == end) {
                from = Math.min(from, text.getSpanStart(span));
            }
        }
        text.delete(from, end);
    }
}
