package com.dorrolor.sichuan_publish.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * 替换应用字体：the font file in assets takes the place of the system's monospace typeface, so
 * text that asks for monospace (Typeface.MONOSPACE in code, android:typeface="monospace" in a
 * theme or layout) shows in that font.
 */
public class TypefaceUtil {

    /**
     * @param fontPath 字体文件在 assets 中的路径，例如 "fonts/SourceHanSerifCN-Medium.otf"
     */
    public static void replaceSystemDefaultFont(Context context, String fontPath) {
        // Only typefaces looked up after this call get the new font. A missing asset makes
        // createFromAsset throw.
        replaceTypefaceField("MONOSPACE", Typeface.createFromAsset(context.getAssets(), fontPath));
    }

    private static void replaceTypefaceField(String fieldName, Object value) {
        try {
            Field defaultField = Typeface.class.getDeclaredField(fieldName);
            // The field is static, so null is the receiver. If reflection fails, the trace is
            // printed and the system font stays.
            defaultField.setAccessible(true);
            defaultField.set(null, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
