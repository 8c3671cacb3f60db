/*
 * Fades the child view as its dependency view's bottom edge moves up. The starting sizes are
 * captured on the first callback, and positioning is left to the app-bar scrolling behavior.
 */
package com.dorrolor.app.base.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 随依赖视图滚动改变透明度
 */
public class AlphaBehavior extends AppBarLayout.ScrollingViewBehavior {

    private int originBottom;

    private int delta;

    public AlphaBehavior() {
        super();
    }

    public AlphaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (originBottom <= 0) {
            originBottom = dependency.getHeight();
            delta = originBottom - child.getHeight();
        }
        // Example: a dependency height of 300 and a child height of 100 give delta 200, so a
        // dependency bottom of 200 yields (300-200)/200 = 0.5 alpha.
        float progress = ((float) (originBottom - dependency.getBottom())) / delta;
        child.setAlpha(progress);
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
