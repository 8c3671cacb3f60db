/*
 * Draws a horizontal rule under RecyclerView items. getItemOffsets reserves mSize pixels below
 * each item that hasDivider accepts, and onDraw paints a rectangle of that height into the gap,
 * inset by mMargin from the padded edges. Both methods use the same hasDivider test, so the
 * reserved space and the drawn line agree for every position. Builder supplies the first settings.
 * Changes made later through setStartPosition or removePositions are read on the next layout and
 * draw.
 */
package com.dorrolor.sichuan_publish.recycler.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * 列表条目之间的横向分割线。
 * A line of the given colour and height is drawn under each item from the start position on, except
 * under the positions removed with removePositions; margin is left free at both ends of the line.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;
    private final int mMargin;
    private int mStartPosition;
    /**
     * Positions are only ever added to this set; nothing in this class removes one.
     */
    private final Set<Integer> mRemovedPositions = new HashSet<>();

    protected HorizontalDividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mSize = builder.mSize;
        mMargin = builder.mMargin;
        mStartPosition = builder.mStartPosition;
    }

    /**
     * 从第 startPosition 项开始画分割线，之前的条目没有分割线
     */
    public void setStartPosition(int startPosition) {
        mStartPosition = startPosition;
    }

    /**
     * 这些位置的条目下不画分割线
     */
    public void removePositions(int... positions) {
        for (int position : positions) {
            mRemovedPositions.add(position);
        }
    }

    private boolean hasDivider(int position) {
        // NO_POSITION is what RecyclerView reports for a view with no adapter position, such as
        // one being removed, so such a view gets neither space nor a line.
        return position != RecyclerView.NO_POSITION && position >= mStartPosition
                && !mRemovedPositions.contains(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view))) {
            // Only the bottom offset is set, so the gap lies below the item, where onDraw paints
            // the line.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mMargin;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line with its item while the item is animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {
        private int mColor = Color.LTGRAY;
        private int mSize;
        private int mMargin;
        private int mStartPosition;

        /**
         * The line is 1dp high until size is set.
         */
        public Builder(Context context) {
            // Rounds the density to whole pixels, with a minimum of 1: density 2.625 gives 3px,
            // and 0.75 gives 1px.
            mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        /**
         * 分割线高度（px）
         */
        public Builder size(int size) {
            mSize = size;
            return this;
        }

        /**
         * 分割线左右两端的留白（px）
         */
        public Builder margin(int margin) {
            mMargin = margin;
            return this;
        }

        public Builder setStartPosition(int startPosition) {
            mStartPosition = startPosition;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
