/*
 * Shows one department's paged question list of one type, fetched from Api.getQuestionList into a
 * MultiTypeAdapter backed by the shared datas list. getData builds the request from the type, page
 * and departid fields. Its observer either appends a page (isLoadMore) or replaces the list, and
 * stores the page counters from the response. On a replacing load it also sends the first item's
 * section top graph to the hosting QuestionListActivity. A failed first-page load clears the list
 * and shows an error view with a retry button, and the subscriber is disposed in onDestroyView.
 */
package com.dorrolor.sichuan_publish.politics.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.politics.act.QuestionListActivity;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.NewsBaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.QuestionReplyViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.QuestionWaitReplyViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.RxManager;

public class QuestionListFragment extends BaseNetFragment implements OnCommonClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String DEPART_ID = "departid";

    private static final String TYPE = "type";
    private int type;
    private MultiTypeAdapter multiTypeAdapter;
    private List<NewsListShowV2Vo> datas = new ArrayList<>();
    private int departid;
    private boolean isLoadMore;
    private int totalPage;
    private int page;
    private DisposableObserver<HttpResult<Page<NewsListShowV2Vo>>> subscriber;
    private boolean isHasSetRetryBtn;

    /**
     * Arguments are read in onCreate, so they must be set here before the fragment is added.
     */
    public static QuestionListFragment newInstance(int departid, int type) {
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle args = new Bundle();

        args.putInt(DEPART_ID, departid);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, departid and type keep their default of 0 and are sent as "0".
        if (getArguments() != null) {
            departid = getArguments().getInt(DEPART_ID);
            type = getArguments().getInt(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        rvContent = view.findViewById(R.id.rv_content);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptylayout = view.findViewById(R.id.emptylayout);
        init();
        return view;
    }

    /**
     * Assigned in onCreateView before init runs, because initView and getData use them
     * immediately.
     */
    RecyclerView rvContent;
    SmartRefreshLayout refreshLayout;
    EmptyView emptylayout;

    private void init() {
        initView();
        getData();
    }


    private void initView() {
        //recyclerview的适配器
        multiTypeAdapter = new MultiTypeAdapter();
        //注册类型与ViewBinder
        multiTypeAdapter.register(NewsListShowV2Vo.class)
                .to(new QuestionReplyViewBinder().setListener(this),
                        new QuestionWaitReplyViewBinder().setListener(this))
                .withClassLinker((position, vo) -> {
                    // The class linker must return a binder registered above, so a showtype
                    // other than "22" or "23" falls back to QuestionReplyViewBinder.
                    switch (vo.getShowtype()) {
                        //22为已回答问题批量展示
                        case "22":
                            return QuestionReplyViewBinder.class;
                        //23为等待回答问题批量展示
                        case "23":
                            return QuestionWaitReplyViewBinder.class;
                        default:
                            //QuestionReplyViewBinder类为默认的type
                            return QuestionReplyViewBinder.class;
                    }
                });
        //为recyclerview设置数据源
        multiTypeAdapter.setItems(datas);
        rvContent.setAdapter(multiTypeAdapter);
        rvContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(
                ContextCompat.getColor(context, R.color.c_dbdbdb))
                .size(getResources().getDimensionPixelSize(R.dimen.dp1))
                .build());
        refreshLayout.setEnableLoadMore(true);
        // Blocks interaction with the list content while a refresh runs, so items cannot be tapped
        // while datas is about to be cleared and replaced.
        refreshLayout.setDisableContentWhenRefresh(true);
        // 刷新与加载更多的监听器
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                //判断page是否小于totalpage，小于总页码说明还有数据，否则数据已加载完
                if (page < totalPage) {
                    getData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新只需要将isloadmore设为false，并将当前页码设为0
                isLoadMore = false;
                // Sends page 0, and the replacing branch in onNext then clears the list.
                page = 0;
                getData();
            }
        });
    }

    private void getData() {
        // Starts from the base class's parameter map and adds the query values as strings, so type
        // 2 is sent as "2".
        Map params = getParams(1);
        params.put("type", type + "");
        params.put("page", page + "");
        params.put("departid", departid + "");
        subscriber = new DisposableObserver<HttpResult<Page<NewsListShowV2Vo>>>() {
            @Override
            public void onNext(HttpResult<Page<NewsListShowV2Vo>> pageHttpResult) {
                if (pageHttpResult.isBreturn()) {
                    emptylayout.hideView();

                    Page<NewsListShowV2Vo> newsListShowV2VoPage = pageHttpResult.getData();
                    totalPage = newsListShowV2VoPage.getiTotalPage();
                    // The page counter follows the server's reported page rather than being
                    // counted locally. onLoadMore sends this value as it is.
                    page = newsListShowV2VoPage.getiCurrentPage();
                    //当isloadmore为true即增量添加数据
                    if (isLoadMore) {
                        // Records the old size so only the new rows are announced. For example, 10
                        // existing plus 10 new gives notifyItemRangeInserted(10, 10).
                        int size = datas.size();
                        datas.addAll(newsListShowV2VoPage.getList());
                        multiTypeAdapter.notifyItemRangeInserted(size, datas.size() - size);
                    } else {
                        datas.clear();
                        datas.addAll(newsListShowV2VoPage.getList());

                        //设置topgraph的图片
                        if (datas.size() > 0) {
                            // The header image comes from the first item's section, so an empty
                            // first page leaves the previous image in place.
                            SectionV2Vo sectionV2Vo = datas.get(0).getSectionV2Vo();
                            // The cast requires this fragment to be hosted by
                            // QuestionListActivity. A null activity (detached fragment) is
                            // skipped.
                            QuestionListActivity activity =
                                    (QuestionListActivity) getActivity();
                            if (null != activity) {
                                activity.setPic(sectionV2Vo.getTopgraph());
                            }
                        }
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed load-more result keeps the rows already shown and only stops the
                    // footer. Only a failed first-page load clears the list and shows the error.
                    if (!isLoadMore) {
                        datas.clear();
                        multiTypeAdapter.notifyDataSetChanged();
                        showError();
                    }
                }
                // Both indicators are finished whatever started the request, so neither the header
                // nor the footer stays spinning after success or failure.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // Same split as a failed result: only a non-load-more request clears the list and
                // shows the error view.
                if (!isLoadMore) {
                    datas.clear();
                    multiTypeAdapter.notifyDataSetChanged();
                    showError();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {

            }
        };
        RxManager.toSubscribe(Api.getInstance().getQuestionList(params), subscriber);
    }

    private void showError() {
        emptylayout.showErrorView();
        // Refresh and load more stay disabled while the error view covers the list. The retry
        // listener turns them back on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // The retry listener reads the fields when clicked rather than capturing them, so
        // registering it once covers every later error. The flag prevents creating a new listener
        // on each failure.
        if (!isHasSetRetryBtn) {
            emptylayout.setRetryBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableRefresh(true);
                    emptylayout.showLoadingView();
                    // Retries with the current page and isLoadMore. After a first-page failure,
                    // isLoadMore is false, so a success replaces the list.
                    getData();
                }
            });
            isHasSetRetryBtn = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the pending request stops onNext or onError from touching the destroyed views
        // and adapter.
        if (subscriber != null && !subscriber.isDisposed()) {
            subscriber.dispose();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //fragment可见时从第一页重新请求数据
        if (isVisibleToUser && getView() != null) {
            // Each time the fragment becomes visible it reloads from the first page. Before the
            // first onCreateView (whose init loads it) the arguments are not read yet, and nothing
            // is requested.
            isLoadMore = false;
            page = 0;
            getData();
        }
    }

    @Override
    public void onItemClick(NewsListShowV2Vo newsListShowV2Vo) {

        // Opens the detail screen from the item's id and newstype.
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId(),
                newsListShowV2Vo.getNewstype());
    }

    @Override
    public void onSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {

    }

    @Override
    public void onUnSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {

    }

    @Override
    public void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView followBt) {

    }

    @Override
    public void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo) {

    }

}
