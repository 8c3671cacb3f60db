/*
 * Hosts a ViewPager with a single MyDownloadListFragment page and a back button that finishes the
 * host activity. The pager's adapter is built on the child fragment manager, so the page fragment
 * belongs to this fragment and not to the activity.
 */
package com.dorrolor.sichuan_publish.person.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.BaseTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadFragment extends BaseNetFragment implements View.OnClickListener {

    private ViewPager vp_comment;
    private ImageView iv_base_back;

    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private BaseTabAdapter adapter;
    private String type;

    public static MyDownloadFragment getInstance(String type) {
        MyDownloadFragment fragment = new MyDownloadFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_download, null);
        initView(view);
        setListener();
        return view;
    }


    private void initView(View view) {
        vp_comment = (ViewPager) view.findViewById(R.id.vp_comment);
        iv_base_back = (ImageView) view.findViewById(R.id.iv_base_back);

        fragments.add(new MyDownloadListFragment());
        // Using the child fragment manager ties the page fragment's lifecycle to this fragment.
        adapter = new BaseTabAdapter(getChildFragmentManager());
        adapter.getData(fragments,title);
        vp_comment.setAdapter(adapter);
        // The offscreen page limit follows the number of titles in the title list.
        vp_comment.setOffscreenPageLimit(title.size());
    }

    private void setListener() {
        iv_base_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the whole host activity, not just this fragment.
            case R.id.iv_base_back:
                getActivity().finish();
                break;
        }
    }


}
