/*
 * Draws a rounded track, a filled part whose length follows mProgress, and the percentage centred
 * below it. setProgress clamps the value and asks for a redraw. onMeasure reserves height for the
 * bar, a gap of one bar height and one line of text, and onDraw places the same stack down from
 * the top padding, so the two must change together.
 */
package com.dorrolor.app.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorrolor.app.base.R;

/**
 * 下载进度条：圆角横条加百分比文字
 */
public class DownloadProgressView extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mBarHeight;
    private int mProgress;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 8dp bar. On a density-3 screen it is 24px tall with 12px corner radius.
        mBarHeight = 8 * density;
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.download_progress_track));
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.index_topbar_bg));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.download_progress_text));
        // scaledDensity makes the text follow the user's font size setting as well as screen
        // density.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        int padding = (int) (16 * density);
        // 16dp on every side. This call replaces any padding set from XML attributes.
        setPadding(padding, padding, padding, padding);
    }

    /**
     * 设置进度
     *
     * @param progress 0～100，超出范围按边界处理
     */
    public void setProgress(int progress) {
        // Clamped so the fill never runs past the track, e.g. 120 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Takes all the width it is offered, so the bar spans the dialog.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED offers no size, so the view falls back to its suggested minimum width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Bar, gap and text height, e.g. at density 3 that is 24 + text + 24 px.
        int contentHeight = (int) (mBarHeight + (fm.descent - fm.ascent) + mBarHeight);
        // resolveSize uses the spec size when it is EXACTLY and caps at it for AT_MOST.
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float radius = mBarHeight / 2;

        mRect.set(left, top, right, top + mBarHeight);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        if (mProgress > 0) {
            // Fill width scales with progress, e.g. a 300px track at 40 ends at left + 120.
            mRect.set(left, top, left + (right - left) * mProgress / 100f, top + mBarHeight);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting it puts the text's top one bar height below the bar.
        // This matches the gap counted in onMeasure.
        float baseline = top + mBarHeight * 2 - fm.ascent;
        // Centred horizontally because the constructor set Align.CENTER.
        canvas.drawText(mProgress + "%", (left + right) / 2, baseline, mTextPaint);
    }
}
