/*
 * Feeds a pager with one fragment per section. Each fragment is built from the section's type
 * string and given the section id, and for one named section a URL taken from that type string.
 * Any failure while building falls back to a blank fragment. The last fragment built for each
 * position is kept so callers can reach it, and every page is rebuilt whenever the data set
 * changes.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.fragment.BlankFragment;

import java.util.HashMap;
import java.util.List;

import th.eltavo.base.utils.AppUtils;

public class MsgPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fm;
    private List<SectionV2Vo> titles;
    /**
     * Maps a position to the fragment last built for it. Entries are replaced on rebuild and are
     * not removed in destroyItem.
     */
    private HashMap<Integer, Fragment> fragments;

    public MsgPagerAdapter(FragmentManager fm, List<SectionV2Vo> titles) {
        super(fm);
        this.fm = fm;
        this.titles = titles;
        fragments = new HashMap<>();
    }

    public List<SectionV2Vo> getTitles() {
        return titles;
    }

    /**
     * Swaps the list reference only, so the pager shows the change after notifyDataSetChanged.
     */
    public void setTitles(List<SectionV2Vo> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {

        SectionV2Vo vo = titles.get(position);
        try {
            // The section type string is handed to makeFragment to create the page fragment.
            String className = vo.getSectiontype();

            Fragment fragment = ToolsUtils.makeFragment(className);
            // Keeps arguments the fragment may already have and adds to them.
            Bundle b = fragment.getArguments();
            if (b == null) {
                b = new Bundle();
            }
            // The section id is a string parsed as an int, so a non-numeric id throws and the
            // catch below returns a blank page.
            b.putInt("sectionId", Integer.parseInt(titles.get(position).getId()));
            // Only the section whose name equals this fixed string also gets a url argument.
            if ("\u6570\u636e".equals(vo.getName())) {
                // Keeps the text after the first '=' as the URL, so "a=b=c" gives "b=c". A string
                // with no '=' is kept whole, because indexOf gives -1 and substring(0) returns
                // everything.
                className = className.substring(className.indexOf("=") + 1);
                b.putString("url", className);
            }

            fragment.setArguments(b);
            // Recorded before returning so getCurrentFragment can find the page by position.
            fragments.put(position, fragment);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showShort("\u5f15\u7528\u7c7b\u9519\u8bef");
        }
        return new BlankFragment();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a position whose fragment was never built here, including when getItem fell
     * back to a blank page.
     */
    public Fragment getCurrentFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Reporting every page as gone makes the pager destroy and rebuild all pages on each
     * notifyDataSetChanged, so changed titles take effect.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
