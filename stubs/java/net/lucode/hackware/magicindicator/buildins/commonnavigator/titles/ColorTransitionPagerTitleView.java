package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * Stand-in for MagicIndicator's ColorTransitionPagerTitleView (a colour-blending tab title), which
 * no registry serves: a SimplePagerTitleView whose colour blends from normal to selected as its
 * page comes in.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void setSelectedFraction(float fraction) {
        setTextColor((Integer) evaluator.evaluate(Math.min(1f, Math.max(0f, fraction)), normalColor, selectedColor));
    }
}
