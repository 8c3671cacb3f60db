/*
 * Shows a header and a row of tabs, with one WorkManagementFragments page per tab, and lets its
 * children reload one another's lists. onCreateView looks up the views, sets the listeners and
 * then starts the menu request, in that order, because the request callback uses the adapter and
 * tab layout that initView sets up. When the menu list arrives, each entry with status 1 adds a
 * title and a child fragment built from its type, and the pager and tabs are then rebuilt. A child
 * that changes an item's state calls one of the fresh methods so that the tab for the item's new
 * state reloads.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.ReleaseMenu;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.BaseTabAdapter;
import com.dorrolor.sichuan_publish.person.activity.AddArticleBaseInfoActivity;
import com.dorrolor.sichuan_publish.utils.FastDoubleUtils;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

/**
 * 作品管理
 */
public class WorkManagementFragment extends BaseNetFragment implements View.OnClickListener{
    private SlidingTabLayout stl_comment;
    private ViewPager vp_comment;
    /**
     * The tab titles and child pages are kept in step by index: entry i of title labels entry i of
     * fragments. Both start empty and fill only when the menu request succeeds.
     */
    private List<String> title =new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private BaseTabAdapter baseTabAdapter;
    private ImageView iv_base_back;
    private TextView iv_workmanagment_right;

    /**
     * This request code is matched in onActivityResult to tell the add-article screen's return
     * apart.
     */
    private static final int REQUEST_ADD = 100;
    private String type;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied from
        // a container.
        View view = inflater.inflate(R.layout.activity_work_management,null);
        initView(view);
        setListener();
        init();
        return view;
    }

    private void init() {
        // A failed result, a null page or an empty list leaves the pager with no tabs. Menus whose
        // status is not 1 are skipped. For example, statuses [1, 0, 1] give two tabs.
        OnNextListener<HttpResult<Page<ReleaseMenu>>> listener =result -> {
            if (result.isBreturn()){
               Page<ReleaseMenu> releaseMenu = result.getData();
               if (releaseMenu != null){
                   List<ReleaseMenu> menus = releaseMenu.getList();
                   if (menus != null && menus.size() > 0){
                       for (ReleaseMenu releaseMenu1: menus){
                           if (releaseMenu1.getStatus() == 1){
                               title.add(releaseMenu1.getMenuName());
                               fragments.add(WorkManagementFragments.newInstance(releaseMenu1.getType()));
                           }
                       }
                       // The adapter was handed the lists in initView before any tabs existed, so
                       // it must be notified after the loop has appended them.
                       baseTabAdapter.notifyDataSetChanged();
                       stl_comment.setIndicatorGravity(0);
                       // Keeps every tab's page alive, for example 4 for four tabs, so the fresh
                       // methods below find their children still holding views.
                       vp_comment.setOffscreenPageLimit(title.size());
                       stl_comment.setViewPager(vp_comment);
                       stl_comment.setCurrentTab(0);
                   }
               }
            }
        };
        NoProgressSubscriber<HttpResult<Page<ReleaseMenu>>> subscriber = new NoProgressSubscriber<>(listener);
        registerDisposable(subscriber);
        RxManager.toSubscribe(Api.getInstance().getReleaseMenuList(getParams(0)),subscriber);
    }

    private void setListener() {
        iv_base_back.setOnClickListener(this);
        iv_workmanagment_right.setOnClickListener(this);
    }

    private void initView(View view) {
        vp_comment = view.findViewById(R.id.vp_comment);
        stl_comment = view.findViewById(R.id.stl_comment);
        // Child pages are managed by this fragment's child fragment manager, which is why a
        // child's getParentFragment returns this fragment.
        baseTabAdapter = new BaseTabAdapter(getChildFragmentManager());
        baseTabAdapter.getData(fragments,title);
        vp_comment.setAdapter(baseTabAdapter);
        iv_base_back = view.findViewById(R.id.iv_base_back);
        iv_workmanagment_right = view.findViewById(R.id.iv_workmanagment_right);
    }
    public static WorkManagementFragment getInstance(String type) {
        WorkManagementFragment fragment = new WorkManagementFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped before any action runs.
        if (FastDoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.iv_base_back:
                getActivity().finish();
                break;
            case R.id.iv_workmanagment_right:
                // The result comes back to onActivityResult under REQUEST_ADD.
                startActivityForResult(new Intent(getActivity(), AddArticleBaseInfoActivity.class), REQUEST_ADD);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the first tab reloads even when the add screen is
        // cancelled. The cast holds because init only adds WorkManagementFragments.
        switch (requestCode) {
            case REQUEST_ADD:
                if (fragments.size() >0){
                    WorkManagementFragments workManagementFragments = (WorkManagementFragments) fragments.get(0);
                    workManagementFragments.refreshData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads each child whose type is 1. The child's getData is called directly, so it reuses
     * that child's current action and currentPage. If no child has type 1, nothing happens.
     */
    public void freshDraftData() {
        int count =fragments.size();
        for (int i =0;i<count;i++){
            WorkManagementFragments  workManagementFragments = (WorkManagementFragments) fragments.get(i);
            if(1 == workManagementFragments.type) {
                workManagementFragments.getData();
            }
        }
    }

    /**
     * Reloads each child whose type is 2, in the same way as freshDraftData.
     */
    public void freshCheckPendingData() {
        int count =fragments.size();
        for (int i =0;i<count;i++){
            WorkManagementFragments  workManagementFragments = (WorkManagementFragments) fragments.get(i);
            if(2 == workManagementFragments.type) {
                workManagementFragments.getData();
            }
        }
    }

    /**
     * Reloads each child whose type is 3, in the same way as freshDraftData.
     */
    public void freshReleaseData() {
        int count =fragments.size();
        for (int i =0;i<count;i++){
            WorkManagementFragments  workManagementFragments = (WorkManagementFragments) fragments.get(i);
            if(3 == workManagementFragments.type) {
                workManagementFragments.getData();
            }
        }
    }

    /**
     * Reloads each child whose type is 4, in the same way as freshDraftData.
     */
    public void freshOnLineData() {
        int count =fragments.size();
        for (int i =0;i<count;i++){
            WorkManagementFragments  workManagementFragments = (WorkManagementFragments) fragments.get(i);
            if(4 == workManagementFragments.type) {
                workManagementFragments.getData();
            }
        }
    }
}
