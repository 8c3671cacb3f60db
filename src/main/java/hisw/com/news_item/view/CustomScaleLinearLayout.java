/*
 * LinearLayout whose height is measured as exactly 4/17 of the width its parent offers, whatever
 * height the parent asked for.
 */
package hisw.com.news_item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * @Description 自定义比例的LinearLayout
 */

public class CustomScaleLinearLayout extends LinearLayout {

    public CustomScaleLinearLayout(Context context) {
        super(context);
    }

    public CustomScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScaleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 自定义比例为17:4
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer math: an offered width of 1020 gives 1020*4/17 = 240 px, and width 1000 gives
        // 4000/17 = 235, truncated.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 4 / 17, MeasureSpec.EXACTLY));
    }

}
