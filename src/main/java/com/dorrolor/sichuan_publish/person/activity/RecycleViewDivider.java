/*
 * Draws divider lines between the children of a RecyclerView. The line comes from the theme's list
 * divider, from a given drawable, or is painted in a solid colour. getItemOffsets reserves a gap
 * of mDividerHeight after every child and onDraw fills that gap; mOrientation chooses lines to the
 * right of each child or below it. Each constructor sets either mDivider or mPaint, and the draw
 * methods use whichever is non-null.
 */
package com.dorrolor.sichuan_publish.person.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.viewholder.PushTimeHolder;

/**
 * [功能]分界线
 */

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    //分割线的方向
    private int mOrientation;
    /**
     * Set by the first two constructors. It is null under the colour constructor, or when the
     * theme gives no list divider.
     */
    private Drawable mDivider;


    /**
     * Theme attribute read by the first constructor: android.R.attr.listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Line thickness in pixels, used both for the reserved gap and for the drawn line.
     */
    private int mDividerHeight = 3;//分割线高度，默认为3px
    /**
     * Only the colour constructor sets it.
     */
    private Paint mPaint;

    public RecycleViewDivider(Context context, int orientation) {

        // Only this constructor checks the orientation. The other two assign it without checking.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;
        //获取分割线属性
        TypedArray ta = context.obtainStyledAttributes(ATTRS);
        // The thickness stays at the default 3px rather than the drawable's own height.
        mDivider = ta.getDrawable(0);
        ta.recycle();
    }


    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // Here the thickness follows the drawable's intrinsic height.
        mDividerHeight = mDivider.getIntrinsicHeight();

    }

    public RecycleViewDivider(Context context, int orientation,
                              int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The orientation is that of the divider line: vertical lines take a gap to the right
            // of each item and horizontal lines a gap below it, where onDraw draws them. Every
            // item gets this gap, including the last.
            outRect.set(0, 0, mDividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


    //绘制横向 item 分割线
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.findContainingViewHolder(child);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line sits just below the child's bottom margin. With bottom 200, margin 8 and
            // thickness 3, it runs from 208 to 211 across the padded width.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            if (mPaint != null) {
                // Rows held by a PushTimeHolder get a zero-size rectangle, so no colour line is
                // painted under them, though their gap is still reserved.
                if (viewHolder instanceof PushTimeHolder) {
                    canvas.drawRect(0, 0, 0, 0,
                            mPaint);
                } else {

                    canvas.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
    }

    //绘制纵向 item 分割线
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits just to the right of the child's right margin and spans the padded
            // height.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }


}
