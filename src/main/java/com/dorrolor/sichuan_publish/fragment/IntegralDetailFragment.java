/*
 * Hosts a points-history screen with three tabs labelled 全部, 获取 and 使用. Each tab is an
 * IntegralsFragment created with its label. The title and fragment lists are filled in the same
 * order, so BaseTabAdapter pairs them by index, and the back button finishes the host activity.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.BaseTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailFragment extends BaseNetFragment implements View.OnClickListener {

    private ViewPager vp_comment;
    private SlidingTabLayout stl_comment;
    private BaseTabAdapter baseTabAdapter;
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ImageView iv_base_back;
    private String type;

    /**
     * The entityId argument is not stored; every call returns a fresh fragment with default
     * fields.
     */
    public static IntegralDetailFragment getInstance(String entityId) {
        IntegralDetailFragment fragment = new IntegralDetailFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container.
        View rootView = inflater.inflate(R.layout.activity_integral_detail, null);
        initView(rootView);
        setListener();
        return rootView;
    }

    private void initView(View view) {
        iv_base_back = (ImageView) view.findViewById(R.id.iv_base_back);
        vp_comment = (ViewPager) view.findViewById(R.id.vp_comment);
        stl_comment = (SlidingTabLayout) view.findViewById(R.id.stl_comment);

        // Titles and fragments are appended pairwise, so index i of each list describes the same
        // tab.
        title.add("全部");
        title.add("获取");
        title.add("使用");
        fragments.add(IntegralsFragment.getInstance("全部"));
        fragments.add(IntegralsFragment.getInstance("获取"));
        fragments.add(IntegralsFragment.getInstance("使用"));
        baseTabAdapter = new BaseTabAdapter(getChildFragmentManager());
        baseTabAdapter.getData(fragments, title);
        vp_comment.setAdapter(baseTabAdapter);
        stl_comment.setIndicatorGravity(0);
        // The limit equals the tab count, so all three pages stay alive while swiping instead of
        // being recreated.
        vp_comment.setOffscreenPageLimit(title.size());
        stl_comment.setViewPager(vp_comment);
        // Tab 0 (全部) is the page selected on open.
        stl_comment.setCurrentTab(0);
    }


    private void setListener() {
        iv_base_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_base_back:
                getActivity().finish();
                break;
        }

    }
}
