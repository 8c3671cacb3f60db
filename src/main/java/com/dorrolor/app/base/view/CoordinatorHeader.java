/*
 * Finds the three parts of the collapsing header by id in the given root and keeps them in public
 * fields. setMode shows or removes the player. The root must contain the player's id, or the field
 * is null and setMode fails.
 */
package com.dorrolor.app.base.view;

import android.view.View;

import com.dorrolor.app.base.R;
import com.google.android.material.appbar.AppBarLayout;

import cn.jzvd.JzvdStd;

/**
 * 视频详情页的可折叠头部：AppBarLayout中的视频播放器与顶部标题栏
 */
public class CoordinatorHeader {
    /**
     * 头部不显示视频，只有标题栏
     */
    public static final int MODE_NONE = 0;
    /**
     * 头部显示视频播放器
     */
    public static final int MODE_VIDEO = 1;

    public JzvdStd mPlayer;
    public AppBarLayout appBarLayout;
    public CoordinatorHeaderTitle mTitle;

    /**
     * @param root 详情页根布局
     */
    public CoordinatorHeader(View root) {
        mPlayer = root.findViewById(R.id.app_base_header_player);
        appBarLayout = root.findViewById(R.id.app_bar_layout);
        mTitle = root.findViewById(R.id.app_base_header_title);
    }

    /**
     * 设置头部模式：MODE_VIDEO显示播放器，其余隐藏播放器
     */
    public void setMode(int mode) {
        // GONE rather than INVISIBLE, so in MODE_NONE or any unknown mode the player takes no
        // space in the layout.
        mPlayer.setVisibility(mode == MODE_VIDEO ? View.VISIBLE : View.GONE);
    }
}
