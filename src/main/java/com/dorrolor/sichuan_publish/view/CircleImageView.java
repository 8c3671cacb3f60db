package com.dorrolor.sichuan_publish.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像：the CircleImageView library's view (de.hdodenhof), which other layouts of the app use
 * directly, under the app's own name.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    /**
     * All three constructors only pass through, so the view can be built in code and inflated from
     * XML, with or without a style.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
