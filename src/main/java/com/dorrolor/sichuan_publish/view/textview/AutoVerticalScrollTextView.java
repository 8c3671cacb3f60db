package com.dorrolor.sichuan_publish.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;

/**
 * 竖直滚动的文字：a TextSwitcher whose next text slides in from below while the old one slides out
 * at the top. AutoVerticalScrollTextViewUtil supplies the texts and the timing.
 */
public class AutoVerticalScrollTextView extends TextSwitcher {

    /**
     * The value is in ms. It is far below the util's default 3000 ms per text, so each slide ends
     * before the next one starts.
     */
    private static final long ANIMATION_DURATION = 300;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The offsets are fractions of the view's own height. The new text starts one height below
        // and ends in place, and the old one leaves to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromYDelta, float toYDelta) {
        // true makes the set's interpolator apply to the translation.
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        set.addAnimation(translate);
        set.setDuration(ANIMATION_DURATION);
        return set;
    }
}
