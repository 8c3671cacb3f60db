package com.dorrolor.app.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dorrolor.app.base.R;

import th.eltavo.base.utils.ScreenUtils;

/**
 * 详情页顶部标题栏：返回、二维码分享、更多。背景随头部折叠由透明渐变为主题色（见DiscolourBehavior）
 */
public class CoordinatorHeaderTitle extends RelativeLayout {
    private View mLeftImg;
    private View mRightImg;
    private View mErweimaShare;
    private int mBgColor;

    public CoordinatorHeaderTitle(Context context) {
        this(context, null);
    }

    public CoordinatorHeaderTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The pages that use this bar draw under a transparent status bar, so the bar is padded down
     * by the status bar's height.
     */
    public CoordinatorHeaderTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.coordinator_header_title, this, true);
        mLeftImg = findViewById(R.id.news_detail_left_img);
        mRightImg = findViewById(R.id.news_detail_right_img);
        mErweimaShare = findViewById(R.id.erweima_share);
        // Read once at construction. A later theme change does not update it.
        mBgColor = ContextCompat.getColor(context, R.color.index_topbar_bg);
        // Adds the status bar height to any top padding from XML rather than replacing it.
        setPadding(getPaddingLeft(), getPaddingTop() + ScreenUtils.getStatusHeight(context), getPaddingRight(), getPaddingBottom());
        // Starts fully transparent, matching an expanded header.
        setFactor(0);
    }

    /**
     * 变色因子：0为完全透明（头部展开），1为主题色（头部折叠）；超出范围的值按边界处理
     */
    public void setFactor(float factor) {
        // NaN and negative values (a zero scroll range in the behaviour) count as fully expanded.
        if (!(factor > 0)) {
            factor = 0;
        } else if (factor > 1) {
            factor = 1;
        }
        // The cast truncates: factor 0.5 gives 127.5, which becomes alpha 127.
        int alpha = (int) (255 * factor);
        // Only the theme colour's RGB is kept. Its own alpha is replaced by the factor's.
        setBackgroundColor(Color.argb(alpha, Color.red(mBgColor), Color.green(mBgColor), Color.blue(mBgColor)));
    }

    /**
     * 是否显示右侧的二维码分享与更多按钮
     */
    public void showRight(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        // GONE rather than INVISIBLE, so the hidden buttons free their space.
        mRightImg.setVisibility(visibility);
        mErweimaShare.setVisibility(visibility);
    }

    /**
     * The listener also goes to the back, share and more buttons, so one listener can tell them
     * apart by view id.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The bar itself also gets the listener, so taps on its empty area reach it too.
        super.setOnClickListener(l);
        mLeftImg.setOnClickListener(l);
        mRightImg.setOnClickListener(l);
        mErweimaShare.setOnClickListener(l);
    }
}
