package hisw.com.news_item.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import hisw.com.news_item.R;

/**
 * ViewPager whose height is derived from its width using customVpWidth:customVpHeight.
 */
public class CustomScaleViewPager extends ViewPager {

    private int scaleWidth = 0;
    private int scaleHeight = 0;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public CustomScaleViewPager(Context context) {
        super(context);
        // Only the code and XML constructors exist, so the style passed to init is always 0.
        init(null, 0);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public CustomScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * Missing attributes keep the ratio parts at zero, which leaves the parent's height spec
     * unchanged.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // ViewPager自定义属性
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomScaleViewpager, defStyle, 0);
        if (a.hasValue(R.styleable.CustomScaleViewpager_customVpWidth)) {
            scaleWidth = a.getInteger(R.styleable.CustomScaleViewpager_customVpWidth, 0);
        }
        if (a.hasValue(R.styleable.CustomScaleViewpager_customVpHeight)) {
            scaleHeight = a.getInteger(R.styleable.CustomScaleViewpager_customVpHeight, 0);
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;
        // Both parts must be non-zero; a zero width part would otherwise divide by zero.
        if (scaleHeight != 0 && scaleWidth != 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Multiplying before dividing keeps precision: a width of 720 at 2:1 gives 720 * 1 / 2
            // = 360.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(width * scaleHeight / scaleWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * The ratio is read only in onMeasure, so a change needs a new layout pass to show.
     */
    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
    }
}
