/*
 * Image view that draws its drawable scaled to cover the view with rounded corners, and can size
 * its height from its width by a ratio. The constructor reads the corner radius and ratio terms
 * and precomputes mRatio, which onMeasure uses. onDraw turns the drawable into a bitmap and wraps
 * it in a clamped shader. It then scales and centres the bitmap to cover the view and paints one
 * rounded rectangle instead of calling the superclass draw.
 */
package hisw.com.news_item.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import hisw.com.news_item.R;

/**
 * @Description 支持比例的自定义圆角矩形的ImageView  Bitmap#TileMode 的三种模式
 */

public strictfp class RoundImageView extends AppCompatImageView {

    /**
     * Height term divided by width term, recomputed by both setters. It is read only by onMeasure,
     * and only when both terms are nonzero.
     */
    private float mRatio;// 宽高比

    private Paint mPaint;
    private Matrix mMatrix;

    /**圆角大小*/
    private float mBorderRadius;
    private int scaleWidth;
    private int scaleHeight;
    private BitmapShader mBitmapShader;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        if (typedArray.hasValue(R.styleable.RoundImageView_cornerRadius)) {
            // getDimension resolves dp or sp to pixels. The 3f fallback never applies behind
            // hasValue, so without the attribute the radius stays 0 and the corners are square.
            mBorderRadius = typedArray.getDimension(R.styleable.RoundImageView_cornerRadius, 3f);
        }
        if (typedArray.hasValue(R.styleable.RoundImageView_widthRatio)) {
            scaleWidth = typedArray.getInteger(R.styleable.RoundImageView_widthRatio, 0);
        }
        if (typedArray.hasValue(R.styleable.RoundImageView_heightRatio)) {
            scaleHeight = typedArray.getInteger(R.styleable.RoundImageView_heightRatio, 0);
        }
        typedArray.recycle();

        // Float division, so a zero width term yields NaN or infinity instead of an exception;
        // onMeasure skips the ratio in that case.
        mRatio = scaleHeight * 1.0f / scaleWidth;

        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // A new shader is built on each draw, so a changed drawable is picked up. When the bitmap
        // already matches the view size, it is drawn with no local matrix.
        Bitmap bitmap = drawableToBitamp(drawable);
        //初始化BitmapShader，传入bitmap对象
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // Taking the larger ratio makes the scaled bitmap cover both dimensions: a 300x200
            // view and a 100x100 bitmap give ratios 3 and 2, so the scale is 3.
            float scale = 1.0f;
            float widthRatio = getWidth() * 1.0f / bitmap.getWidth(); // 宽度缩放比率
            float heightRatio = getHeight() * 1.0f / bitmap.getHeight(); // 高度缩放比率
            // 选择最大的那组缩放比例，保证图片能覆盖整个ImageView
            if (widthRatio > heightRatio) {
                scale = widthRatio;
            } else {
                scale = heightRatio;
            }
            // 居中显示放大的图像
            float xSpace = 0.0f, ySpace = 0.0f;

            if (widthRatio > heightRatio) {
                xSpace = 0.0f;
                // The overflowing axis is centred. In that example the scaled bitmap is 300 tall,
                // so ySpace = (200 - 300) * 0.5 = -50.
                ySpace = (getHeight() - bitmap.getHeight() * scale) * 0.5f;
            } else {
                xSpace = (getWidth() - bitmap.getWidth() * scale) * 0.5f;
                ySpace = 0.0f;
            }

            //对图片等比例放大
            mMatrix.setScale(scale, scale);
            // setScale overwrites the whole matrix, so transforms never pile up across draws.
            // Adding 0.5 before the int cast rounds positive offsets, but truncates negative ones
            // toward zero: -50 becomes (int) -49.5 = -49.
            mMatrix.postTranslate((int) (xSpace + 0.5f), (int) (ySpace + 0.5f));
            //当BitmapShader中设置了Matrix时，Shader就会对应的图像进行变换，使用时上下左右会有对应的移动
            mBitmapShader.setLocalMatrix(mMatrix);
        }

        mPaint.setShader(mBitmapShader);
        //画出圆角矩形
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        //rx ry 分别为x轴y轴的圆角
        canvas.drawRoundRect(rectF, mBorderRadius, mBorderRadius, mPaint);
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size, or at the view's size when the intrinsic value is
     * not positive.
     */
    private Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }
        int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;
        if (scaleHeight != 0 && scaleWidth != 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The (int) cast truncates: width 1080 with mRatio 0.5625 gives 607.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * These setters neither invalidate nor request layout, so new values apply on the next draw or
     * measure.
     */
    public void setBorderRadius(float borderRadius) {
        this.mBorderRadius = borderRadius;
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
        mRatio = scaleHeight * 1.0f / scaleWidth;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
        mRatio = scaleHeight * 1.0f / scaleWidth;
    }
}
