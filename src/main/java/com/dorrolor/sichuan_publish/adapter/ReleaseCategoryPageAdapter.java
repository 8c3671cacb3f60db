/*
 * Supplies tab titles for release-number categories: the page at a position is titled with the
 * name at the same index of the caller's list, so that list must cover every page position.
 */
package com.dorrolor.sichuan_publish.adapter;

import androidx.fragment.app.FragmentManager;

import com.dorrolor.sichuan_publish.bean.ReleaseCategoryBean;

import java.util.List;

/**
 * 发布号分类（微信、微博…）的标签页，标题取栏目名称。
 * 页面列表由PublishSectionPageAdapter管理；分类列表按引用保存，由调用方填充后notifyDataSetChanged。
 */
public class ReleaseCategoryPageAdapter extends PublishSectionPageAdapter {

    private List<ReleaseCategoryBean> mCategories;

    public ReleaseCategoryPageAdapter(FragmentManager fm, List<ReleaseCategoryBean> categories) {
        super(fm, null);
        this.mCategories = categories;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position).getName();
    }
}
