package com.mabeijianxi.jianxiexpression.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for mabeijianxi's jianxiexpression (an emoticon panel library), which no registry
 * serves: the text field the panel writes into. The panel's emoticons are Unicode emoji, which
 * the EditText shows as they are, so this is a plain EditText.
 */
public class ExpressionEditText extends AppCompatEditText {

    public ExpressionEditText(Context context) {
        super(context);
    }

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
