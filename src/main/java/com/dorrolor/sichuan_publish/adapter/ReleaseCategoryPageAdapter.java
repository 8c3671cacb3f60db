package com.dorrolor.sichuan_publish.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorrolor.sichuan_publish.bean.ReleaseCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布号分类（微信、微博…）的标签页，标题取栏目名称。
 * The category and page lists are kept by reference: the caller fills them and calls
 * notifyDataSetChanged.
 */
public class ReleaseCategoryPageAdapter extends FragmentPagerAdapter {

    private List<ReleaseCategoryBean> mCategories;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public ReleaseCategoryPageAdapter(FragmentManager fm, List<ReleaseCategoryBean> categories) {
        super(fm);
        this.mCategories = categories;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position).getName();
    }
}
