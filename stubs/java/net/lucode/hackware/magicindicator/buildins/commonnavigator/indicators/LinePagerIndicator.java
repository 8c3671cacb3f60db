package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator (an underline indicator), which no registry
 * serves: a line along the bottom under the shown title, sliding between titles. It spans the
 * title, or in MODE_EXACTLY has the set line width, centred; it takes the colours in turn, one per
 * title position.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Rect> titleBounds = new ArrayList<>();
    private int mode;
    private float lineWidth;
    private final float lineHeight;
    private Integer[] colors = {0xFF000000};
    private float position;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = colors.clone();
        invalidate();
    }

    @Override
    public void onScrolled(List<Rect> bounds, float position) {
        titleBounds.clear();
        titleBounds.addAll(bounds);
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty() || colors.length == 0) {
            return;
        }
        float shown = Math.max(0f, Math.min(position, titleBounds.size() - 1));
        int index = (int) shown;
        float fraction = shown - index;
        Rect current = titleBounds.get(index);
        Rect next = titleBounds.get(Math.min(index + 1, titleBounds.size() - 1));
        float left;
        float right;
        // Every mode except MODE_EXACTLY spans the whole title bounds here. MagicIndicator's
        // version also has a wrap-content mode that spans only the title's text.
        if (mode == MODE_EXACTLY) {
            float center = current.exactCenterX() + fraction * (next.exactCenterX() - current.exactCenterX());
            left = center - lineWidth / 2f;
            right = center + lineWidth / 2f;
        } else {
            left = current.left + fraction * (next.left - current.left);
            right = current.right + fraction * (next.right - current.right);
        }
        // Takes the nearer title's colour without blending, unlike MagicIndicator, which blends
        // the neighbouring colours by the scroll fraction.
        paint.setColor(colors[Math.round(shown) % colors.length]);
        canvas.drawRoundRect(left, getHeight() - lineHeight, right, getHeight(), lineHeight / 2f, lineHeight / 2f, paint);
    }
}
