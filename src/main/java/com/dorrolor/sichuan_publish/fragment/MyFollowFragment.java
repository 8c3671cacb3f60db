/*
 * Shows a paged list of followed users in which each row can toggle its follow status. The list is
 * fetched in onResume and extended by the load-more gesture. Both paths go through getData, which
 * shares currentPage, totalPage, pageSize and action with the load-more listener. A refresh asks
 * for every page loaded so far as one large first page, so the list keeps its length when the
 * screen is resumed. A row tap opens a personal detail screen, and the follow button sends a
 * status change whose reply updates that row in place.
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
import com.dorrolor.sichuan_publish.viewbinder.UserFollowViewBinder;
import com.dorrolor.sichuan_publish.viewholder.UserFollowHolder;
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

public class MyFollowFragment extends BaseNetFragment {

    RecyclerView rvContent;
    ImageView ivBack;

    SmartRefreshLayout mRefreshLayout;
    EmptyView loadingView;

    /**
     * Built over the data list itself, so changing data and then calling notifyDataSetChanged is
     * how the rows are redrawn.
     */
    private MultiTypeAdapter mAdapter;

    /**
     * 0:空闲
     * 2:上拉加载
     */
    private int action = 0;
    /**
     * The refresh tag replaces the contents of data; the load-more tag appends to data and
     * advances currentPage before the request.
     */
    private int GET_DATA_TAG_REFRESH = 1;
    private int GET_DATA_TAG_LOAD_MORE = 2;

    /**
     * currentPage is the last page merged into data. A pageSize of 0 means no successful response
     * yet, which lets the first reply set the paging values.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private int pageSize = 0;


    private final List<UserFollowV2Vo> data = new ArrayList<>();
    private UserFollowHolder.OnItemClickListener itemClickListener = new UserFollowHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, UserFollowV2Vo vo) {
            // getUid is converted with toString, so a null uid would throw here.
            ActivityUtils.startPersonalDetailActivity(MyFollowFragment.this.context, vo.getUid().toString());
        }

        @Override
        public void onFollowBtnClick(View view, UserFollowV2Vo vo) {
            OnNextListener<HttpResult> onNextListener = result -> {
                if (result.breturn) {
                    try {
                        // The reply data is read as a JSON object carrying an integer status. That
                        // value is stored back on the same row object as a string. If parsing
                        // fails, the row keeps its old status.
                        JSONObject object = new JSONObject(result.getData().toString());
                        int status = object.getInt("status");
                        vo.setStatus(String.valueOf(status));
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(result.errorinfo);
                }
            };
            NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(onNextListener);
            registerDisposable(subscriber);
            /*
             * 用户关注与取消参数
             * @param followUid  登录用户的ID
             * @param uid        被取消关注用户的ID
             * @param type       0:取消关注 1：加关注
             */

            String type = "1".equals(vo.getStatus()) ? "0" : "1";
            Map<String, String> params = getParams(1);
            params.put("followUid", ToolsUtils.getUid());
            params.put("uid", vo.getUid() + "");
            // The type is the inverse of the row's current status: a row whose status is "1" sends
            // "0", and any other status sends "1".
            params.put("type", type);
            RxManager.toSubscribe(Api.getInstance().changeFollowStatus(params), subscriber);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating with a null parent means the layout params of the layout's root are not
        // applied.
        View view = inflater.inflate(R.layout.activity_my_follow, null);

        rvContent = (RecyclerView) view.findViewById(R.id.rv_my_follow_content);
        ivBack = (ImageView) view.findViewById(R.id.iv_base_back);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_my_follow);
        loadingView = (EmptyView) view.findViewById(R.id.ev_my_follow);

        initView();
        initListener();
        // The loading state stays until the first reply of getData replaces it with the list or
        // the empty view.
        loadingView.showLoadingView();
        return view;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_base_back) {
                getActivity().finish();
            }
        }
    };
    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, so follow changes made on other screens show up when the user
        // comes back.
        getData(GET_DATA_TAG_REFRESH);
    }
    public static MyFollowFragment getInstance(String param) {
        MyFollowFragment myFollowFragment = new MyFollowFragment();
        return myFollowFragment;
    }

    private void initView() {
        // The pull-to-refresh gesture is off; reloading happens only through onResume.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);

        mAdapter = new MultiTypeAdapter(data);
        UserFollowViewBinder userFollowViewBinder = new UserFollowViewBinder();
        mAdapter.register(UserFollowV2Vo.class, userFollowViewBinder);
        userFollowViewBinder.setListener(itemClickListener);
        rvContent.setAdapter(mAdapter);
    }


    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // This marks a load-more as in flight so that a failed reply can roll back the page
            // counter.
            action = 2;
            if (currentPage < totalPage) {
                getData(GET_DATA_TAG_LOAD_MORE);
            } else {
                // On the last page the gesture is switched off, and no request is sent.
                mRefreshLayout.setEnableLoadMore(false);
            }
        }

    };


    private void initListener() {
        mRefreshLayout.setOnLoadMoreListener(loadMoreListener);
        ivBack.setOnClickListener(clickListener);
    }


    private void getData(int tag) {
        OnNextListener<HttpResult> onNextListener = result -> {
            if (result.breturn) {
                UserFollowListV2Vo userFollowListV2Vo = (UserFollowListV2Vo) result.getData();
                // Paging values are taken only from load-more replies or the first reply. A
                // refresh reply that uses an enlarged page size would otherwise overwrite pageSize
                // and currentPage with the values of that single big page.
                if (tag == GET_DATA_TAG_LOAD_MORE || pageSize == 0) {
                    currentPage = userFollowListV2Vo.getiCurrentPage();
                    totalPage = userFollowListV2Vo.getiTotalPage();
                    pageSize = userFollowListV2Vo.getiPageSize();
                }

                // A null list leaves data unchanged, even on a refresh.
                if (userFollowListV2Vo.getList() != null) {
                    if (tag == GET_DATA_TAG_REFRESH) {
                        data.clear();
                    }
                    data.addAll(userFollowListV2Vo.getList());
                }
                if (data.size() == 0) {
                    loadingView.showEmptyView();
                } else {
                    loadingView.hideView();
                }

                mAdapter.notifyDataSetChanged();
                mRefreshLayout.finishLoadMore();
            } else {
                if (action == 2) {
                    // This undoes the pre-increment made when the load-more request was built, so
                    // the next attempt asks for the same page again.
                    currentPage--;
                }
                if (data.size() == 0) {
                    loadingView.showEmptyView();
                } else {
                    loadingView.hideView();
                }
                mRefreshLayout.finishLoadMore();
                showToast(result.errorinfo);
            }
            // The flag is reset after every reply, whether it succeeded or failed.
            action = 0;
        };

        NoProgressSubscriber<HttpResult> subscriber = new NoProgressSubscriber<>(onNextListener);
        registerDisposable(subscriber);

        Map<String, String> params = getParams(1);
        if (tag == GET_DATA_TAG_REFRESH) {
            params.put("page", "1");
            // reload every page fetched so far in a single request
            if (pageSize > 0) {
                // Example: with pageSize 10 and currentPage 3, the request asks for page 1 with
                // pageSize 30.
                params.put("pageSize", String.valueOf(pageSize * currentPage));
            }
        } else {
            // The counter is advanced before the reply arrives; on failure it is reverted in the
            // reply handler.
            params.put("page", String.valueOf(++currentPage));
            if (pageSize > 0) {
                params.put("pageSize", String.valueOf(pageSize));
            }
        }
        RxManager.toSubscribe(Api.getInstance().getMyFollow(params), subscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
