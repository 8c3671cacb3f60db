/*
 * Supplies the ViewPager with a fixed list of fragments and a parallel list of tab titles, both
 * given at construction. Position n maps to fragmentList.get(n) for the page and to
 * titleList.get(n) for its title. The two lists must therefore be the same length and order.
 */
package com.dorrolor.sichuan_publish.politics.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RaBLFrgAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private Context context;

    public RaBLFrgAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> tabList, Context context) {
        super(fm);
        this.fragmentList = fragmentList;
        System.out.println(fragmentList.size() + "==============");
        this.titleList = tabList;
        this.context = context;
    }

    /**
     * ViewPager的页数
     */
    @Override
    public int getCount() {
        // A null fragment list yields zero pages instead of failing here.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {

        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {

        // The inherited answer treats every page as unchanged, so notifyDataSetChanged does not
        // rebuild pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed in step with fragmentList; titleList needs at least as many entries as there are
        // pages.
        return titleList.get(position);
    }

}
