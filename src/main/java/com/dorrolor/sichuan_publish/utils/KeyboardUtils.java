/*
 * Hides the soft keyboard for the window an EditText belongs to.
 */
package com.dorrolor.sichuan_publish.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class KeyboardUtils {

    /**
     * 隐藏输入框弹出的软键盘
     */
    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The flag value 0 adds no extra conditions to the hide request.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
