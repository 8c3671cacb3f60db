/*
 * Tabbed collection screen: a sliding tab strip sits over a view pager whose pages come from
 * BaseTabAdapter, fed with the title and fragment lists. initView fills both lists, binds the
 * adapter to the pager and the strip to the pager, then selects the first tab. setListener then
 * hooks up the back button, which finishes the host activity.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.BaseTabAdapter;
import com.dorrolor.sichuan_publish.person.fragment.CollectionListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class CollectionFragment extends BaseNetFragment implements View.OnClickListener {
    private SlidingTabLayout stl_comment;
    private ViewPager vp_comment;
    private ImageView iv_base_back;
    private BaseTabAdapter adapter;
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String type;

    /**
     * Returns a fresh instance with no arguments set; type is not stored.
     */
    public static CollectionFragment getInstance(String type) {
        CollectionFragment topLineAdapter = new CollectionFragment();
        return topLineAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout attributes are not resolved against
        // any container.
        View view = inflater.inflate(R.layout.activity_my_collection, null);
        initView(view);
        setListener();
        return view;
    }

    private void initView(View view) {
        vp_comment = (ViewPager) view.findViewById(R.id.vp_comment);
        stl_comment = (SlidingTabLayout) view.findViewById(R.id.stl_comment);
        iv_base_back = (ImageView) view.findViewById(R.id.iv_base_back);
        title.add("新闻");
        title.add("直播");
        title.add("短视频");

        fragments.add(new CollectionListFragment());
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        adapter = new BaseTabAdapter(getChildFragmentManager());
        adapter.getData(fragments, title);
        vp_comment.setAdapter(adapter);
        stl_comment.setIndicatorGravity(Gravity.NO_GRAVITY);
        // The offscreen limit equals the title count, 3 here, so created pages are kept instead of
        // rebuilt while swiping.
        vp_comment.setOffscreenPageLimit(title.size());
        // The strip is bound only after the pager has its adapter, so the tabs are built from that
        // adapter's pages.
        stl_comment.setViewPager(vp_comment);
        stl_comment.setCurrentTab(0);
    }

    private void setListener() {
        iv_base_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }
}
