/*
 * Draws a square progress ring: a full grey rim, a red arc sweeping clockwise from the top for the
 * percentage, and one centred line of text. setPercentage and setDefText store their values and
 * invalidate. onMeasure keeps the view square, onSizeChanged fits the ring inside the padding, and
 * onDraw paints from those fields.
 */
package hisw.news.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 积分进度圈：灰色底圈上画出完成的百分比，圈中间显示文字（当前可用积分）。
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private float barWidth;
    /** 0 到 100 */
    private int percentage;
    private String defText = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 6dp stroke is converted to pixels once and given to both rim and bar, so the arc
        // lies exactly on the rim.
        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(Color.parseColor("#EDEEF0"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#D7000F"));
        textPaint.setColor(Color.parseColor("#D7000F"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    /**
     * 设置完成的百分比，超出 0 到 100 的值按边界画
     */
    public void setPercentage(int percentage) {
        // Clamps before storing, e.g. 130 becomes 100 and -5 becomes 0, so the sweep never passes
        // one full turn.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    /**
     * 设置圈中间的文字
     */
    public void setDefText(String defText) {
        // Null is stored as an empty string so drawText never gets null.
        this.defText = defText == null ? "" : defText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content the wheel takes 100dp; it is always square.
        int defSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        int width = resolveSize(defSize, widthMeasureSpec);
        int height = resolveSize(defSize, heightMeasureSpec);
        // The smaller side wins. For example, an exact width of 200px with a wrap_content height
        // that allows 300px (100dp at density 3) gives 200x200.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Strokes are centred on the path, so the bounds are inset by half the stroke. With 6dp at
        // density 3, that is 18px, the inset is 9px on each side; without it, the outer half of
        // the ring would be clipped.
        float half = barWidth / 2;
        circleBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                w - getPaddingRight() - half, h - getPaddingBottom() - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full rim goes first so the bar draws over it; the bar's sweep is percentage times
        // 3.6 degrees, e.g. 25 gives 90.
        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        // 从顶部开始顺时针画
        canvas.drawArc(circleBounds, -90, percentage * 360f / 100, false, barPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent+descent centres the glyphs vertically;
        // e.g. ascent -40 and descent 10 put the baseline 15px below the centre.
        float baseline = circleBounds.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(defText, circleBounds.centerX(), baseline, textPaint);
    }
}
