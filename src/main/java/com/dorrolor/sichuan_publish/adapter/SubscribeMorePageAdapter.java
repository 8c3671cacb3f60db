package com.dorrolor.sichuan_publish.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorrolor.app.base.bean.IficationListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅管理的分类标签页，标题取分类名称。
 * The category and page lists are kept by reference: the caller fills them and calls
 * notifyDataSetChanged.
 */
public class SubscribeMorePageAdapter extends FragmentPagerAdapter {

    private List<IficationListBean> mCategories;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public SubscribeMorePageAdapter(FragmentManager fm, List<IficationListBean> categories) {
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
