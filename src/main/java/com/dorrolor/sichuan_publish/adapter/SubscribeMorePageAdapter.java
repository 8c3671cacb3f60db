/*
 * Titles subscription-management tabs by category: getPageTitle reads the name at the same index
 * in the caller's list, so a title shows whatever that list holds when the pager asks.
 */
package com.dorrolor.sichuan_publish.adapter;

import androidx.fragment.app.FragmentManager;

import com.dorrolor.app.base.bean.IficationListBean;

import java.util.List;

/**
 * 订阅管理的分类标签页，标题取分类名称。
 * 页面列表由PublishSectionPageAdapter管理；分类列表按引用保存，由调用方填充后notifyDataSetChanged。
 */
public class SubscribeMorePageAdapter extends PublishSectionPageAdapter {

    private List<IficationListBean> mCategories;

    public SubscribeMorePageAdapter(FragmentManager fm, List<IficationListBean> categories) {
        super(fm, null);
        this.mCategories = categories;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the list throws IndexOutOfBoundsException.
        return mCategories.get(position).getName();
    }
}
