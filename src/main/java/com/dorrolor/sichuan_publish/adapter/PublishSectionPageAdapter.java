/*
 * Pager adapter whose page count follows the fragment list, while titles come from a separate list
 * indexed by the same position.
 */
package com.dorrolor.sichuan_publish.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布号栏目页的标签页（文章、矩阵）。
 * The title and page lists are kept by reference: the caller fills them and calls
 * notifyDataSetChanged.
 */
public class PublishSectionPageAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public PublishSectionPageAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.mTitles = titles;
    }

    /**
     * Replaces the fragment list reference. The title list needs at least as many entries as there
     * are fragments, or getPageTitle throws an index error for the extra positions.
     */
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
        return mTitles.get(position);
    }
}
