/*
 * Sets a PublicBenefitHeaderTitle's colour factor from how far the dependency's bottom has moved
 * up, as a ratio of the height difference between dependency and child, and only acts while the
 * display is unrotated. Sizes are captured once, on the first callback that passes the rotation
 * check, and reused afterwards.
 */
package com.dorrolor.app.base.behavior;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrolor.app.base.view.PublicBenefitHeaderTitle;

import th.eltavo.base.utils.Logs;

/**
 * PublicBenefitHeaderTitle变色效果
 */
public class PublicBenefitDiscolourBehavior extends AppBarLayout.ScrollingViewBehavior {

    private int originBottom;

    private int delta;

    public PublicBenefitDiscolourBehavior() {
        super();
    }

    public PublicBenefitDiscolourBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Returning false leaves the child to CoordinatorLayout's default layout rather than the
        // scrolling behavior's placement.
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
            if (rotation != 0) {
                return false;
            }
        }
        if (originBottom <= 0) {
            originBottom = dependency.getHeight();
            delta = originBottom - child.getHeight();
        }
        // A hidden title is made visible before its factor is set, so it appears as soon as
        // scrolling reaches this callback.
        if (!child.isShown()) {
            child.setVisibility(View.VISIBLE);
        }
        // Example: a dependency height of 400 and a child height of 150 give delta 250, so a
        // bottom of 275 gives (400-275)/250 = 0.5.
        float progress = ((float) (originBottom - dependency.getBottom())) / delta;
        if (child instanceof PublicBenefitHeaderTitle) {
            Logs.e("dependency.getBottom() = " + dependency.getBottom());
            ((PublicBenefitHeaderTitle) child).setFactor(progress);
        }
        return false;
    }


}
