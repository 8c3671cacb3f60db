/*
 * Shows one full-screen guide image: the drawable given to setShowImage is kept in a field and
 * applied when the view is inflated.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dorrolor.sichuan_publish.R;

/**
 * 引导页中的一页：整屏显示一张引导图
 */
public class GuideFragment extends Fragment {

    private Drawable mShowImage;

    /**
     * 设置本页显示的引导图，返回自身便于GuideActivity链式创建
     */
    public GuideFragment setShowImage(Drawable drawable) {
        // Must be called before onCreateView runs; a later call changes nothing on screen.
        mShowImage = drawable;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ImageView ivImage = view.findViewById(R.id.iv_guide_image);
        // With no drawable, the ImageView keeps what the layout gives it.
        if (mShowImage != null) {
            ivImage.setImageDrawable(mShowImage);
        }
        return view;
    }
}
