package com.dorrolor.sichuan_publish.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * 侧滑菜单布局：the first child is the menu pane, the second the content that slides over it.
 */
public class SlideLayout extends SlidingPaneLayout {

    /**
     * Pass-through constructors, so the layout can be created in code or inflated from XML.
     */
    public SlideLayout(Context context) {
        super(context);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
