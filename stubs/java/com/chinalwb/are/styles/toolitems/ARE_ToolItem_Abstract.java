package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: the common
 * part of the tool items. Each item is a text button in the toolbar; a click acts on the
 * toolbar's editor. Also holds the span helpers the items share.
 */
public abstract class ARE_ToolItem_Abstract {

    private final CharSequence label;
    private IARE_Toolbar toolbar;

    protected ARE_ToolItem_Abstract(CharSequence label) {
        this.label = label;
    }

    public void setToolbar(IARE_Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public View getView(Context context) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AREditText editText = toolbar == null ? null : toolbar.getEditText();
                if (editText != null) {
                    ARE_ToolItem_Abstract.this.onClick(editText);
                }
            }
        });
        return button;
    }

    /** Applies this item to the editor's current selection. */
    protected abstract void onClick(AREditText editText);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The selection as {start, end} with start <= end. */
    static int[] selection(AREditText editText) {
        int a = Math.max(0, editText.getSelectionStart());
        int b = Math.max(0, editText.getSelectionEnd());
        return new int[]{Math.min(a, b), Math.max(a, b)};
    }

    /**
     * Takes spans of the given type (for StyleSpan only bold ones) off [start, end); the parts of
     * them outside the range are kept as new spans of the same kind.
     */
    static void clearSpans(Editable text, int start, int end, Class<?> type) {
        for (Object span : text.getSpans(start, end, type)) {
            if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() != android.graphics.Typeface.BOLD) {
                continue;
            }
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            if (spanEnd <= start || spanStart >= end) {
                continue;
            }
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(copyOf(span), spanStart, start, flags);
            }
            if (spanEnd > end) {
                text.setSpan(copyOf(span), end, spanEnd, flags);
            }
        }
    }

    private static Object copyOf(Object span) {
        if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        } else if (span instanceof AbsoluteSizeSpan) {
            return new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize(), ((AbsoluteSizeSpan) span).getDip());
        } else if (span instanceof ForegroundColorSpan) {
            return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
        }
        return new AlignmentSpan.Standard(((AlignmentSpan) span).getAlignment());
    }

    /** Sets a character style on [start, end) after clearing that kind of style there. */
    static void applySpan(Editable text, int start, int end, Object span) {
        clearSpans(text, start, end, span.getClass());
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
}
