/*
 * Lays children out in rows. onMeasure walks the visible children to work out the rows and their
 * heights against the available width, and onLayout repeats the same walk to place them. GONE
 * children take no space. Both passes use horizontalSpace and verticalSpace; setSpace changes
 * these and requests a new layout.
 */
package com.dorrolor.sichuan_publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：children are placed left to right and wrap to a new line when the width is used up;
 * setSpace gives the gaps between children and between lines.
 */
public class YhFlowLayout extends ViewGroup {

    private int horizontalSpace;
    private int verticalSpace;

    public YhFlowLayout(Context context) {
        super(context);
    }

    public YhFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YhFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param horizontalSpace 同一行子view的间距（px）
     * @param verticalSpace   行间距（px）
     */
    public void setSpace(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit everything goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild subtracts this layout's padding from the parent spec, so a child may be
            // as wide as the inner width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The lineWidth > 0 check keeps the first child of a line on that line even when it is
            // wider than the limit. With a limit of 300, spacing of 10 and three children 120
            // wide, the line grows to 120, then 250, then 250 + 10 + 120 = 380, which is over 300,
            // so the third child starts the second line.
            if (lineWidth > 0 && lineWidth + horizontalSpace + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // verticalSpace is added only between lines, never after the last one.
                usedHeight += lineHeight + verticalSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        // EXACTLY uses the given width, AT_MOST uses the content width capped at the given width,
        // and UNSPECIFIED uses the content width.
        int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // left already includes the gap after the previous child, so this test matches the
            // wrap test in onMeasure when the final width is the one that was measured against.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth + horizontalSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
