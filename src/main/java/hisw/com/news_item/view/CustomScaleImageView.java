/*
 * Image view that sets its height from its width using a configurable width:height ratio. Every
 * constructor reads the two ratio terms from XML attributes through init. onMeasure then replaces
 * the parent's height spec with an exact one derived from the offered width, and the setters
 * change the terms for later measure passes.
 */
package hisw.com.news_item.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import hisw.com.news_item.R;

/**
 * @Description 自定义比例的ImageView
 */

public class CustomScaleImageView extends AppCompatImageView {

    /**
     * Ratio terms, both default 0. While either is 0, onMeasure passes the parent's height spec
     * through unchanged.
     */
    private int scaleWidth = 0;
    private int scaleHeight = 0;

    public CustomScaleImageView(Context context) {
        super(context);
        init(null, 0);
    }

    public CustomScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CustomScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // 自定义属性
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomScaleImageView, defStyle, 0);
        if (a.hasValue(R.styleable.CustomScaleImageView_customWidth)) {
            scaleWidth = a.getInteger(R.styleable.CustomScaleImageView_customWidth, 0);
        }
        if (a.hasValue(R.styleable.CustomScaleImageView_customHeight)) {
            scaleHeight = a.getInteger(R.styleable.CustomScaleImageView_customHeight, 0);
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;
        if (scaleHeight != 0 && scaleWidth != 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer math multiplies before dividing: width 1080 with ratio 16:9 gives 1080*9/16
            // = 607, with the .5 truncated.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(width * scaleHeight / scaleWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * Neither setter requests a new layout, so a change shows only on the next measure pass.
     */
    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
    }
}
