/*
 * Looks up the cover image and title bar in a detail page's root view once, and shows or hides the
 * cover by a mode value.
 */
package com.dorrolor.app.base.view;

import android.view.View;
import android.widget.ImageView;

import com.dorrolor.app.base.R;

/**
 * 公益详情页的可折叠头部：封面图与顶部标题栏
 */
public class PublicBenefitHeader {
    /**
     * 头部显示封面图
     */
    public static final int MODE_COVER = 0;

    public ImageView mCover;
    public PublicBenefitHeaderTitle mTitle;

    /**
     * @param root 详情页根布局
     */
    public PublicBenefitHeader(View root) {
        mCover = root.findViewById(R.id.app_base_header_cover);
        mTitle = root.findViewById(R.id.app_base_header_title);
    }

    /**
     * 设置头部模式：MODE_COVER显示封面图，其余隐藏封面图
     */
    public void setMode(int mode) {
        // Any mode other than MODE_COVER, for example 1 or -1, hides the cover with GONE, so it
        // takes no space.
        mCover.setVisibility(mode == MODE_COVER ? View.VISIBLE : View.GONE);
    }
}
