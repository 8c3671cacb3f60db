package com.chinalwb.are;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.text.HtmlCompat;

import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: an EditText
 * whose styled text (spans set by the toolbar's items) is read and written as HTML with
 * android.text.Html (through HtmlCompat). getHtml() wraps the body in
 * {@code <html><body>...</body></html>}, so an empty document is exactly
 * {@code <html><body></body></html>}.
 */
public class AREditText extends AppCompatEditText {

    private ImageStrategy imageStrategy;

    public AREditText(Context context) {
        super(context);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToolbar(IARE_Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setEditText(this);
        }
    }

    public void setImageStrategy(ImageStrategy imageStrategy) {
        this.imageStrategy = imageStrategy;
    }

    public ImageStrategy getImageStrategy() {
        return imageStrategy;
    }

    public void fromHtml(String html) {
        setText(HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        setSelection(length());
    }

    public String getHtml() {
        Spanned text = getText() == null ? new SpannableString("") : getText();
        String body = HtmlCompat.toHtml(text, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim();
        return "<html><body>" + body + "</body></html>";
    }
}
