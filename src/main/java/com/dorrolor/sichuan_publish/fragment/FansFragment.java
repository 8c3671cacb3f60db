/*
 * Shows the user's fans from getMyFans as a list that only grows through load-more;
 * pull-to-refresh is turned off. onCreateView binds the views, sets up the adapter and listeners,
 * then starts the first request and shows the loading view. Each response overwrites currentPage,
 * totalPage and pageSize with the server's values and appends the returned fans to data, which the
 * adapter wraps directly. Load-more moves to the next page only while currentPage is below
 * totalPage. A failed request moves the page back. The row listener opens a fan's detail screen or
 * toggles the follow state through changeFollowStatus, then patches the row's status in place.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.UserFollowListV2Vo;
import com.dorrolor.app.base.bean.UserFollowV2Vo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;
import com.dorrolor.sichuan_publish.viewbinder.UserFansViewBinder;
import com.dorrolor.sichuan_publish.viewholder.UserFansHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class FansFragment extends BaseNetFragment {

    RecyclerView rvContent;
    ImageView ivBack;
    SmartRefreshLayout mRefreshLayout;
    EmptyView loadingView;

    private MultiTypeAdapter mAdapter;
    /**
     * Page paging state taken from each successful response; pageSize stays 0 until the first
     * response and is sent only once it is above 0.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private int pageSize = 0;

    /**
     * The same list is passed to the adapter in initView, so appending to it and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private final List<UserFollowV2Vo> data = new ArrayList<>();

    private UserFansHolder.OnItemClickListener itemClickListener = new UserFansHolder.OnItemClickListener(){
        @Override
        public void onItemClick(View view, UserFollowV2Vo followV2Vo) {
            // Opens the detail screen of the tapped fan, keyed by that fan's uid as a string.
            ActivityUtils.startPersonalDetailActivity(context, followV2Vo.getUid().toString());
        }

        @Override
        public void onFollowBtnClick(View view,final UserFollowV2Vo followV2Vo) {
            NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(new OnNextListener<HttpResult>() {
                @Override
                public void onNext(HttpResult result) {
                    if(result.isBreturn()){
                        try {
                            // The response data is turned back into text and parsed as a JSON
                            // object whose integer "status" becomes the row's new status string.
                            JSONObject object =  new JSONObject(result.getData().toString());
                            followV2Vo.setStatus(object.getInt("status") + "");
                            // The row object was changed in place, so redrawing the list shows the
                            // new follow state without refetching.
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        showToast(result.errorinfo);
                    }
                }
            });
            registerDisposable(subscriber);
            // Toggles the follow state: a status of "1" sends type "0", and any other status,
            // including null, sends "1".
            String type = "1".equals(followV2Vo.getStatus()) ? "0" : "1";
            Map<String, String> map = getParams(1);
            // followUid is the signed-in user's uid and uid is the listed fan's uid, next to the
            // parameters from getParams(1).
            map.put("followUid", ToolsUtils.getUid());
            map.put("uid", followV2Vo.getUid() + "");
            map.put("type", "" + type);
            RxManager.toSubscribe(Api.getInstance().changeFollowStatus(map),subscriber);
        }


    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fans, null);
        rvContent = (RecyclerView) view.findViewById(R.id.rv_my_fans_content);
        ivBack = (ImageView) view.findViewById(R.id.iv_base_back);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_my_fans);
        loadingView = (EmptyView) view.findViewById(R.id.ev_my_fans);
        initView();
        initListener();
        getData();
        // The request is started before the loading view is shown; the response handler later
        // swaps it for the empty view or hides it.
        loadingView.showLoadingView();
        return view;
    }

    private void initView(){
        // Only load-more is enabled, so the list is never cleared in this fragment.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        mAdapter = new MultiTypeAdapter(data);
        UserFansViewBinder viewBinder = new UserFansViewBinder();
        mAdapter.register(UserFollowV2Vo.class, viewBinder);
        viewBinder.setListener(itemClickListener);
        rvContent.setAdapter(mAdapter);
    }

    private void initListener(){
        mRefreshLayout.setOnLoadMoreListener(loadMoreListener);
        ivBack.setOnClickListener(clickListener);
    }



    private void getData() {
        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(new OnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                if (result.isBreturn()) {
                    UserFollowListV2Vo listVo = (UserFollowListV2Vo) result.getData();
                    // The server's paging values replace the local ones; totalPage then decides in
                    // onLoadMore whether another page exists.
                    currentPage = listVo.getiCurrentPage();
                    totalPage = listVo.getiTotalPage();
                    pageSize = listVo.getiPageSize();
                    if (null != listVo.getList()) {
                        // New rows are appended to the existing ones, and a null list adds
                        // nothing.
                        data.addAll(listVo.getList());
                    }
                    // The empty view is shown only when no fan has been loaded at all, so later
                    // empty pages leave the list visible.
                    if(data.size() == 0){
                        loadingView.showEmptyView();
                    }else {
                        loadingView.hideView();
                    }
                    mAdapter.notifyDataSetChanged();
                    mRefreshLayout.finishLoadMore();
                } else {
                    // Undoes the increment from onLoadMore so the same page is asked for again,
                    // but never drops below page 1.
                    if(currentPage > 1){
                        currentPage --;
                    }
                    if(data.size() == 0){
                        loadingView.showEmptyView();
                    }else {
                        loadingView.hideView();
                    }
                    mRefreshLayout.finishLoadMore();
                    showToast(result.errorinfo);
                }
            }
        });
        registerDisposable(subscriber);
        Map<String, String> params = getParams(1);
        params.put("page", String.valueOf(currentPage));
        // Once a response has reported a page size, later requests ask for that same size.
        if (pageSize > 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        RxManager.toSubscribe(Api.getInstance().getMyFans(params),subscriber);
    }
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_base_back) {
                getActivity().finish();
            }
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // For example, with currentPage 2 and totalPage 3 page 3 is fetched; at 3 of 3
            // load-more is switched off for the rest of the fragment's life.
            if(currentPage < totalPage){
                currentPage ++;
                getData();
            }else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    };


    public static FansFragment getInstance(String type) {
        return new FansFragment();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
