/*
 * Drives a CoordinatorHeaderTitle's colour factor from how far its dependency's bottom edge has
 * scrolled up, but only while the display is in rotation 0. The first callback that gets past the
 * rotation check records the dependency's height and its difference from the child's height. Later
 * callbacks turn the dependency's bottom into a ratio of that difference.
 */
package com.dorrolor.app.base.behavior;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrolor.app.base.view.CoordinatorHeaderTitle;

import th.eltavo.base.utils.Logs;

/**
 * CoordinatorHeaderTitle变色效果
 */
public class DiscolourBehavior extends AppBarLayout.ScrollingViewBehavior {
    private int originBottom;

    private int delta;

    public DiscolourBehavior() {
        super();
    }

    public DiscolourBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Returning false makes CoordinatorLayout lay this child out itself instead of applying
        // the scrolling behavior's offset below the app bar.
        return false;
    }

    private void changeColorDrawable() {
    }

    /**
     * 随着滑动，按滚动比例设置标题栏的变色因子（仅竖屏）
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        Context context = child.getContext();
        if (context instanceof Activity) {
            int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
            // Any rotation other than 0 (Surface.ROTATION_0) skips the update, so the cached sizes
            // are only ever taken in that orientation.
            if (rotation != 0) {
                return false;
            }
        }
        if (originBottom <= 0) {
            originBottom = dependency.getHeight();
            delta = originBottom - child.getHeight();
        }
        if (!child.isShown()) {
            child.setVisibility(View.VISIBLE);
        }
        float progress = ((float) (originBottom - dependency.getBottom())) / delta;
        if (child instanceof CoordinatorHeaderTitle) {
            Logs.e("dependency.getBottom() = " + dependency.getBottom());
            ((CoordinatorHeaderTitle) child).setFactor(progress);
        }
        // Returning false tells CoordinatorLayout that this callback changed neither the child's
        // position nor its size, only its colour factor.
        return false;
    }


}
