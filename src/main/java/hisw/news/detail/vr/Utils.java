/*
 * Static helper for the VR player: shows the buffering icon with an endless spin, or stops the
 * spin and hides it.
 */
package hisw.news.detail.vr;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * VR 播放页的小工具
 */
public class Utils {

    /**
     * 显示或隐藏缓冲图标：显示时一直旋转，隐藏时停止旋转
     */
    public static void setBufferVisibility(ImageView imgBuffer, boolean visible) {
        if (visible) {
            imgBuffer.setVisibility(View.VISIBLE);
            // Pivot at half the view's own width and height, so the icon turns about its centre.
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // One turn per 1000ms, repeated forever with a linear interpolator for constant speed;
            // a new animation is built on each show.
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            imgBuffer.startAnimation(rotate);
        } else {
            // The animation is cleared before hiding so it does not keep running on a gone view.
            imgBuffer.clearAnimation();
            imgBuffer.setVisibility(View.GONE);
        }
    }
}
