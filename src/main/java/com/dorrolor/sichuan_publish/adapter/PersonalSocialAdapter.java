/*
 * Pager adapter for a user's profile tabs. The tab count and titles come from TITLES, which holds
 * one entry.
 */
package com.dorrolor.sichuan_publish.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorrolor.sichuan_publish.fragment.PersonalDynamicFragment;

/**
 * 个人主页的标签页：该用户的动态。
 */
public class PersonalSocialAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"动态"};

    private final String uid;

    public PersonalSocialAdapter(FragmentManager fm, String uid) {
        super(fm);
        this.uid = uid;
    }

    @Override
    public Fragment getItem(int position) {
        // Ignores position and creates a new feed fragment for the stored uid.
        // FragmentPagerAdapter calls this only when no fragment exists yet for that position.
        return PersonalDynamicFragment.getInstance(uid);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
