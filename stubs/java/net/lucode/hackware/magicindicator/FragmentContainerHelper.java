package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Stand-in for MagicIndicator's FragmentContainerHelper (moves an indicator when a page is selected
 * without a ViewPager scroll to follow), which no registry serves: handlePageSelected animates the
 * indicator from the shown position to the new one over the duration, with the interpolator.
 */
public class FragmentContainerHelper {

    private final MagicIndicator magicIndicator;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private int duration = 150;
    private float shown;
    private ValueAnimator animator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Only onPageScrolled is sent. The library also calls onPageSelected and the scroll-state
     * changes on the indicator.
     */
    public void handlePageSelected(int selectedIndex) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(shown, selectedIndex);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            shown = (Float) animation.getAnimatedValue();
            int position = (int) Math.floor(shown);
            magicIndicator.onPageScrolled(position, shown - position);
        });
        animator.start();
    }
}
