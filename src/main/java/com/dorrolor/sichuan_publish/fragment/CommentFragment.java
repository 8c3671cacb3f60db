/*
 * Two-tab comment screen, "评论我的" and "我评论的", each page a CommentListFragment created with 1 or 2.
 * initView fills the titles and fragments in matching order and hands them to BaseTabAdapter on
 * the child fragment manager. It then binds the pager, then the tab strip, and selects tab 0. The
 * back button finishes the host activity.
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
import com.dorrolor.sichuan_publish.person.fragment.CommentListFragment;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseNetFragment implements View.OnClickListener {
    private SlidingTabLayout stl_comment;
    private ViewPager vp_comment;
    private ImageView iv_base_back;
    private BaseTabAdapter adapter;
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String type;

    /**
     * Returns a new instance; the type parameter is not kept.
     */
    public static CommentFragment getInstance(String type) {
        CommentFragment topLineAdapter = new CommentFragment();
        return topLineAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout attributes are not resolved against the container.
        View view = inflater.inflate(R.layout.activity_comment, null);
        initView(view);
        setListener();
        return view;
    }

    private void initView(View view) {
        vp_comment = (ViewPager) view.findViewById(R.id.vp_comment);
        stl_comment = (SlidingTabLayout) view.findViewById(R.id.stl_comment);
        iv_base_back = (ImageView) view.findViewById(R.id.iv_base_back);
        title.add("评论我的");
        title.add("我评论的");
        // The list kind must stay in step with the title at the same index: 1 pairs with the first
        // title, 2 with the second.
        fragments.add(CommentListFragment.newInstance(1));
        fragments.add(CommentListFragment.newInstance(2));
        adapter = new BaseTabAdapter(getChildFragmentManager());
        adapter.getData(fragments, title);
        vp_comment.setAdapter(adapter);
        stl_comment.setIndicatorGravity(Gravity.NO_GRAVITY);
        // A limit of 2 keeps both tab pages alive, so switching tabs does not recreate their
        // views.
        vp_comment.setOffscreenPageLimit(title.size());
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
                // Back finishes the host activity rather than popping this fragment.
                getActivity().finish();
                break;
        }
    }
}
