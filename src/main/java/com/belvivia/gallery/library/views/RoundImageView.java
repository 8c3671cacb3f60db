/*
 * Paints its image clipped to a rounded rectangle, scaled to cover the view and centered, and can
 * fix its measured height as a multiple of its width. The constructor and setters set the corner
 * radius and the two ratio sides. onMeasure derives the height from their ratio. onDraw converts
 * the drawable to a bitmap and fills the view bounds with a round rect drawn through a clamped
 * bitmap shader.
 */
package com.belvivia.gallery.library.views;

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

import com.belvivia.gallery.library.R;

/**
 * <p>
 * 自定义支持圆角及设置长宽比例的 ImageView 。
 */
public strictfp class RoundImageView extends AppCompatImageView {
    /**
     * 圆角大小
     */
    private float mBorderRadius;
    /**
     * 高度:宽度 比例值
     */
    private float mRatio;

    private BitmapShader mBitmapShader;
    private Paint mPaint;
    private Matrix mMatrix;


    /**
     * 需要缩放的宽
     */
    private int scaleWidth;
    /**
     * 需要缩放的高
     */
    private int scaleHeight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Attributes are read only when present, so absent ones keep 0.
        if( a.hasValue( R.styleable.RoundImageView_cornerRadius ) ){
            this.mBorderRadius = a.getDimension(R.styleable.RoundImageView_cornerRadius, 3);
        }
        // 读取自定义的height宽度占比
        if( a.hasValue( R.styleable.RoundImageView_widthRatio )){
            this.scaleWidth = a.getInteger(R.styleable.RoundImageView_widthRatio, 0);
        }
        if( a.hasValue( R.styleable.RoundImageView_heightRatio )){
            this.scaleHeight = a.getInteger(R.styleable.RoundImageView_heightRatio, 0);
        }
        // After recycling, mRatio is height over width, e.g. sides 4 and 3 give about 1.333; with
        // width 0 the float division gives infinity or NaN without throwing, and onMeasure skips
        // the ratio then.
        a.recycle();

        // 高：宽 比例值
        mRatio = (float) this.scaleHeight * 1 / this.scaleWidth;

        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 消除锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        // No drawable means nothing is painted, as super.onDraw is never called.
        if (drawable == null) {
            return;
        }

        Bitmap bmp = drawableToBitamp(drawable);
        // 初始化BitmapShader，传入bitmap对象
        mBitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // A bitmap already matching the view keeps scale 1 and the fresh shader's identity matrix.
        float scale = 1.0f;
        // 按照如何的缩放比例设置图片大小，为了位置的参考
        if (bmp.getWidth() != getWidth() || bmp.getHeight() != getHeight()) {
            float scaleWidth = getWidth() * 1.0f / bmp.getWidth();
            float scaleHeight = getHeight() * 1.0f / bmp.getHeight();
            // 拿到拉伸最大的比例进行设置
            scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
            // Taking the larger factor makes the bitmap cover both axes, and the overflowing axis
            // is centered: a 100x100 bitmap in a 200x100 view gives scale 2 and dy = (100 - 200) *
            // 0.5 = -50.
            float dx = 0;
            float dy = 0;
            if (scaleWidth > scaleHeight) {
                dy = (getHeight() - bmp.getHeight() * scale) * 0.5f;
            } else {
                dx = (getWidth() - bmp.getWidth() * scale) * 0.5f;
            }
            mMatrix.setScale(scale, scale);
            // Adding 0.5 then casting truncates toward zero, so -50 becomes -49.
            mMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            mBitmapShader.setLocalMatrix(mMatrix);
        }
        // 设置渲染器
        mPaint.setShader(mBitmapShader);
        // 绘制圆角矩形，第二个参数是x半径，第三个参数是y半径
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), mBorderRadius, mBorderRadius, mPaint);
    }

    /**
     * 用于自定义 drawable 转 bitmap
     */
    private Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables with no intrinsic size, such as color fills reporting -1, are rendered at the
        // view's size into a new bitmap on every call.
        int w = (drawable.getIntrinsicWidth() <= 0) ? getWidth() : drawable.getIntrinsicWidth();
        int h = (drawable.getIntrinsicHeight() <= 0) ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);


        return bitmap;
    }

    /**
     * 重设控件大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 没有配置宽高比例参数时，使用默认的值
        if( this.scaleHeight == 0 || this.scaleWidth == 0){
            // Either ratio side 0 keeps the ImageView's normal measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            // 测量的宽度
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // 根据宽度比例及传入的宽度来计算高度，根据图片内容以最终的配置为依据
            int height = (int) (width * this.mRatio);
            // Only the height becomes EXACTLY width times mRatio, e.g. width 300 with sides 3 and
            // 4 gives 400; the width spec passes through unchanged.
            int finalHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, finalHeightSpec);
        }
    }

    /**
     * 提供Java设置圆角大小的方法
     */
    public void setBorderRadius(float mBorderRadius) {
        // Used by the next onDraw for both corner radii.
        this.mBorderRadius = mBorderRadius;
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
        // Recomputed so the next onMeasure sees the new ratio.
        mRatio = (float) this.scaleHeight * 1 / this.scaleWidth;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
        mRatio = (float) this.scaleHeight * 1 / this.scaleWidth;
    }
}
