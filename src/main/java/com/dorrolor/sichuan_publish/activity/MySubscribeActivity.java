/*
 * Shows a paged list of news items from getMySubscribe in a RecyclerView, and draws each row with
 * one of five view binders chosen by the item's showtype. Pull-to-refresh and load-more both go
 * through getData, which keeps the current page and an action code that the shared response
 * handler reads to decide whether to replace or append rows. Clicks on a row's child views open a
 * section page, toggle a section subscription through postSubscribe, or open an exclusion popup.
 * The popup's remove callback posts the exclusion for the remembered row and drops that row on
 * success, and the window stays dimmed until dismiss restores it.
 */
package com.dorrolor.sichuan_publish.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.activity.BarCompatOneActivity;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.ExcludeResultBean;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.MyNewsListBean;
import com.dorrolor.app.base.bean.MySubscribeBean;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.city.activity.PublishListSectionActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishTabListSectionActivity;
import com.dorrolor.sichuan_publish.listener.OnItemChildClickListener;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_16;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_17;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_18;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_19;
import com.dorrolor.sichuan_publish.viewbinder.ViewBinder_Release_20;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.ScreenUtils;

public class MySubscribeActivity extends BarCompatOneActivity implements OnItemChildClickListener, OnItemClickListener, DelPopWindow.OnRemoveListener {
  ImageView  mBarBack;
  TextView   mBarTitle;
    RecyclerView  mRvMyReleaseContent;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Rows currently shown. The first successful response and each refresh replace it with the
     * server list, and a load-more response appends to it.
     */
    private List<MyNewsListBean> mNewsList=new ArrayList<>();
    private MultiTypeAdapter mMultiTypeAdapter;
    SmartRefreshLayout  mRefreshLayout;
    /**
     * ACTION_COMMON marks the first request sent from init. Every check in the response handlers
     * compares only against ACTION_LOAD, so ACTION_COMMON behaves exactly like ACTION_REFRESH.
     */
    private final int ACTION_COMMON=0,ACTION_REFRESH=1,ACTION_LOAD=2;
    private int action=ACTION_COMMON;
    /**
     * Zero-based page index sent with each request. It goes back to 0 on refresh and up by one on
     * load-more.
     */
    private int currentPage=0;

    private boolean loading = false;
    /**
     * Row whose close button opened the exclusion popup. remove and its response handler read it
     * later, so it must be set before the popup can call back.
     */
    private MyNewsListBean preExcludeBean;
    EmptyView mEmptylayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
        mBarBack = (ImageView) findViewById(R.id.bar_back);
        mBarBack.setOnClickListener(view -> finish());
        mBarTitle = (TextView) findViewById(R.id.bar_title);
        mRvMyReleaseContent = (RecyclerView) findViewById(R.id.rv_my_release_content);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mEmptylayout = (EmptyView) findViewById(R.id.emptylayout);
        init();
    }

    private void init() {
        mBarTitle.setText("我的订阅");

        mLayoutManager = new LinearLayoutManager(this);
        mRvMyReleaseContent.setLayoutManager(mLayoutManager);
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Every MyNewsListBean row goes through the class linker below, which also stamps the
        // row's adapter position onto the bean. onCollect and remove use that stored position
        // later to redraw or delete the row.
        mMultiTypeAdapter.register(MyNewsListBean.class)
                .to(
                        new ViewBinder_Release_16(this).setOnItemClickListener(this),
                        new ViewBinder_Release_17(this).setOnItemClickListener(this), new ViewBinder_Release_18(this).setOnItemClickListener(this),
                        new ViewBinder_Release_19(this).setOnItemClickListener(this),
                        new ViewBinder_Release_20(this).setOnItemClickListener(this) ).withClassLinker((position, newsListBean) -> {
                        String showtype = newsListBean.getShowtype();
                        newsListBean.setPosition(position);
                        if (showtype != null)
                            switch (showtype) {
                                case "16":
                                    return ViewBinder_Release_16.class;
                                case "17":
                                    return ViewBinder_Release_17.class;
                                case "18":
                                    return ViewBinder_Release_18.class;
                                case "19":
                                    return ViewBinder_Release_19.class;
                                case "20":
                                    return ViewBinder_Release_20.class;

                        }
                    // A null showtype, or any value other than "16" to "20", falls back to the
                    // ViewBinder_Release_16 layout instead of failing.
                    return ViewBinder_Release_16.class;
                });
        mRvMyReleaseContent.setAdapter(mMultiTypeAdapter);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The action is recorded only when a request is sent. The response handler reads
                // it to decide between appending and replacing, so it reflects the gesture that
                // started the request.
                if (!loading) {
                    action = ACTION_REFRESH;
                    currentPage = 0;
                    getData();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!loading) {
                    action = ACTION_LOAD;
                    // The action and page change only when no request is running, so overlapping
                    // pulls cannot skip a page or relabel the running request.
                    currentPage++;
                    getData();
                }
            }

        });

        // Converts 10dp to pixels for the divider thickness drawn between rows.
        int dp2px = DensityUtils.dp2px(AppManager.getContext(), 10);
        mRvMyReleaseContent.setAdapter(mMultiTypeAdapter);
        mRvMyReleaseContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(ContextCompat.getColor(AppManager.getContext(), R.color.c_dbdbdb)).size(dp2px).build());
        // First load, with action still ACTION_COMMON and page 0. It sets loading, so gestures
        // made before the reply arrives are ignored.
        getData();
    }
    public void getData() {
        // This flag is cleared in onNext or onError. Until then, refresh and load-more gestures
        // do not start a new request.
        loading=true;
        // One subscriber handles both outcomes. onNext covers a reply that arrived, whether or not
        // it reports success, and onError covers a request that failed. Both clear loading and end
        // both refresh animations, because the layout does not know which gesture started the
        // request.
        NoProgressSubscriber<HttpResult<MySubscribeBean>> mySubscribe = new NoProgressSubscriber<HttpResult<MySubscribeBean>>(new OnNextListener<HttpResult<MySubscribeBean>>() {

            @Override
            public void onNext(HttpResult<MySubscribeBean> bean) {


                if (bean.isBreturn()) {
                    List<MyNewsListBean> result = bean.getData().getList();

                    if (result != null && result.size() > 0) {
                        // Appends after the old last index. For example, with 20 rows shown and 10
                        // returned, rows 20 to 29 are announced as inserted.
                        if (action == ACTION_LOAD) {//加载更多
                            int iposition=mNewsList.size();
                            mNewsList.addAll(result);
                            mMultiTypeAdapter.notifyItemRangeInserted(iposition, result.size());

                        }else {
                            // The field and the adapter are given the same list, and the load-more
                            // branch later appends to that list before announcing the inserted
                            // range.
                            mNewsList=result;
                            mMultiTypeAdapter.setItems(mNewsList);
                            mMultiTypeAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // An empty page on load-more leaves the rows as they are. On a first load
                        // or a refresh, it shows the empty view.
                        if (action != ACTION_LOAD) {
                            mEmptylayout.showEmptyView();
                        }

                    }
                } else {
                    if (action != ACTION_LOAD) {
                        if (mNewsList.size()<1){
                            mEmptylayout.showEmptyView();
                        }

                    }
                    // Steps the page back after a failed load-more, so the next pull asks for the
                    // same page again. For example, if page 3 fails, currentPage returns to 2 and
                    // the next pull requests 3 again. The check on 0 keeps the index from going
                    // negative.
                    if (action == ACTION_LOAD && currentPage > 0) {
                        currentPage--;
                    }
                }
                loading=false;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request error ends the same way as a failed result.
                if (action != ACTION_LOAD) {
                    if (mNewsList.size()<1){
                        mEmptylayout.showEmptyView();
                    }
                }
                if (action == ACTION_LOAD && currentPage > 0) {
                    currentPage--;
                }
                loading=false;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        };

        registerDisposable(mySubscribe);

        // The page request sends currentPage with device and user identifiers from ToolsUtils, and
        // the response goes to the subscriber built above.
        RxManager.toSubscribe(Api.getInstance().getMySubscribe("0", currentPage, ToolsUtils.getUUID(AppManager.getContext()), ToolsUtils.getUid(),"2", ToolsUtils.getClientVersion(AppManager.getContext())), mySubscribe);

    }

    @Override
    public void onClickItemChild(View v, Object data, int position) {

        // Clicks that carry any other data type are ignored.
        if (!(data instanceof MyNewsListBean))
            return;
        MyNewsListBean newsListBean = (MyNewsListBean) data;
        switch (v.getId()) {
            case R.id.iv_avatar://打开栏目页
            case R.id.iv_name://打开栏目页
                SectionV2Vo sectionV2Vo = newsListBean.getSectionV2Vo();
                // A section whose hasmatrix is 1 opens the tabbed section list. Any other value
                // opens the plain list.
                if (sectionV2Vo.getHasmatrix()==1){
                    PublishTabListSectionActivity.startAction(this,sectionV2Vo);
                }else    PublishListSectionActivity.startAction(this, sectionV2Vo);
                break;
            case R.id.news_publish_subscribe://订阅或取消订阅栏目
                onCollect(v, newsListBean);
                break;

            case R.id.fl_close: //排除
               onExclude(v,newsListBean);

                break;
        }

    }
    /**
     * Sends the row's current sectionsubscribe value, parsed with Integer.valueOf, so that value
     * must be a numeric string or the call throws before any request is made.
     */
    public void onCollect(final View view, MyNewsListBean newsListBean) {

        OnNextListener listener = (OnNextListener<HttpResult>) data -> {
            if (data != null && data.isBreturn()) {
                // The same section can appear in several rows, so every row with a matching
                // section name takes the subscription state the server returns, and the whole list
                // is then redrawn.
                for (int i = 0; i <mNewsList .size() ; i++) {
                    MyNewsListBean tBean = mNewsList.get(i);
                    if (tBean.getSectionname().equals(newsListBean.getSectionname())){
                        tBean.setSectionsubscribe(((SectionV2Vo) data.getData()).getSubscribedByUser());

                    }

                }
                mMultiTypeAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
                // Flips the row's stored value between "1" and "2", then redraws only that row,
                // using the position the class linker stored.
                newsListBean.setSectionsubscribe(newsListBean.getSectionsubscribe().equals("1") ? "2" : "1");
                int position = newsListBean.getPosition( );
                mMultiTypeAdapter.notifyItemChanged(position);

            }

        };
        NoProgressSubscriber subscribeSub = new NoProgressSubscriber<>(listener);
        registerDisposable(subscribeSub);
        RxManager.toSubscribe(Api.getInstance().postSubscribe(newsListBean.getSectionid(), Integer.valueOf(newsListBean.getSectionsubscribe()), ToolsUtils.getUUID(AppManager.getContext()), ToolsUtils.getUid(),"2", ToolsUtils.getClientVersion(AppManager.getContext())), subscribeSub);
    }


    public void onExclude(View v, MyNewsListBean myNewsListBean) {
        // Kept so that remove, which receives the popup's callback, knows which row to exclude.
        preExcludeBean=myNewsListBean;
        List<String> texts = new ArrayList<>();
        texts.add("重复旧闻");
        texts.add("内容质量差");
        texts.add("来源");
        texts.add("信息不准确");
        // Adds up to the first four comma-separated labels after the four fixed reasons, skipping
        // empty ones. The limit counts split positions, not labels added. For example, "a,,b,c,d"
        // splits into five parts, positions 0 to 3 give a, b and c, and d is never reached.
        if (myNewsListBean.getLabels() != null)
        {
            String [] tlabels = myNewsListBean.getLabels().split(",");
            if (tlabels.length>0){
                int i = 0;
                while (i < tlabels.length &&  i < 4) {
                    if (tlabels[i]!= null && !"".equals(tlabels[i]))
                        texts.add(tlabels[i]);
                    i++;
                }
            }
        }


        //得到按钮所在的位置
        int[] location = new int[2] ;
        v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        final DelPopWindow popWindow = new DelPopWindow(this, texts);
        popWindow.setListener(this);
        int measuredHeight = popWindow.getMeasureHeight();//popWindow的高度
        // 10dp gap between the clicked view and the popup.
        int top = DensityUtils.dp2px(this,10);
        //背景变暗
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the whole activity window while the popup is open. dismiss sets it back to full
        // opacity.
        layoutParams.alpha = 0.5f;
        getWindow().setAttributes(layoutParams);

        // Compares the clicked view's top edge in window coordinates with half the screen height
        // plus 30dp. Views in the upper part get the popup below them, and views lower down get it
        // above.
        if ((location[1] <= ScreenUtils.getScreenHeight(this) /2+DensityUtils.dp2px(this,30))) {
            popWindow.showAsDropDown(v, 0, top); //显示在按钮下方
            popWindow.setBackGround(R.drawable.del_label_up);//图片上面的小三角的方向要改变 ;

        } else {
            // Moves the popup up from the view's bottom edge by the view's height, the popup's
            // measured height, the 10dp gap and 10 more pixels, which places it above the view.
            popWindow.showAsDropDown(v, 0, -top - measuredHeight - v.getHeight() - 10);//显示在按钮上方
            popWindow.setBackGround(R.drawable.del_label);

        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Looks the row up in mNewsList by the adapter position. The row's id is turned into a
        // string before the details page is opened.
        MyNewsListBean newsListBean = mNewsList.get(position);
        String newsId = newsListBean.getId() + "";
        ToolsUtils.bindNewsDetails(this,newsId,newsListBean.getNewstype());
    }

    @Override
    public void remove(String id) {
        // On success, removes the row at the position stored on preExcludeBean from both the
        // adapter and mNewsList. On failure, shows the server's error text in a toast.
        OnNextListener<ExcludeResultBean> recommendSubscriber = new OnNextListener<ExcludeResultBean>() {
            @Override
            public void onNext(ExcludeResultBean data) {
                if (data.isSuccess()) {
                    int position = preExcludeBean.getPosition();
                    mMultiTypeAdapter.notifyItemRemoved(position);
                    mNewsList.remove(position);
                } else {
                    Toast.makeText(MySubscribeActivity.this, "屏蔽新闻的操作失败:" + data.getErrorinfo(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        NoProgressSubscriber subscriber = new NoProgressSubscriber<>(recommendSubscriber);
        registerDisposable(subscriber);
        // Posts the exclusion using preExcludeBean's id, then calls dismiss at once to undim the
        // window without waiting for the reply.
        RxManager.toSubscribe(Api.getInstance().postExclude(preExcludeBean.getId(), ToolsUtils.getUUID(AppManager.getContext()), "0","2", ToolsUtils.getClientVersion(AppManager.getContext())), subscriber);
        dismiss();

    }

    @Override
    public void dismiss() {
        //        设置窗口恢复
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Undoes the 0.5 alpha applied in onExclude.
        layoutParams.alpha = 1.0f;
        getWindow().setAttributes(layoutParams);

    }
}
