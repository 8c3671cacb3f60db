/*
 * Builds a catalog screen from the getWebapp response, sent with the device UUID, user id, the
 * literal "2" and the client version. The response gives a top banner and a list of sorts. Each
 * sort becomes a titled section with a three-column grid of apps, and taps on the banner or an app
 * open WebActivity with that entry's link and name. The inflated view is kept in mView and reused
 * when onCreateView runs again, while onDestroyView disposes a request still running so the next
 * onCreateView can start a new one. Pull-to-refresh and the error view's retry button both call
 * getData, which replaces all sections.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.FocusOneBean;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.WebActivity;
import com.dorrolor.sichuan_publish.adapter.FocusOneServicesAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.RxManager;

public class FocusOneFragment extends BaseNetFragment implements FocusOneServicesAdapter.OnClickListener {

    /**
     * SPUtils key holding the first-show flag for the guide overlay; it is the class name, and
     * showGuideView sets it again before reading.
     */
    private String mKey = getClass().getName();
    ImageView mIvAd;
    LinearLayout mLlSectionContent;
    EmptyView mEmptylayout;
    SmartRefreshLayout mRefreshLayout;
    private DisposableObserver<HttpResult<FocusOneBean>> mSubscriber;
    private boolean isSetRetryBtn;
    /**
     * Guide layouts shown in order; index points at the next one and advances each time an overlay
     * is tapped away.
     */
    private int[] guideViews = { R.layout.view_guide_main_yizhantong};
    private int index;
    private String mTopLinkurl;
    private String mTopName;
    private RequestOptions mRequestOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The stored flag defaults to true, so the overlay shows until every layout in guideViews has
     * been tapped away once, which stores false. Each call adds only the layout at index on top of
     * the activity's decor view.
     */
    private void showGuideView() {
        mKey = getClass().getName();
        Boolean isFirst = (Boolean) SPUtils.getInstance().get(mKey, true);
        if (!isFirst) {
            return;
        }
        final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();// 获取顶层view
        final View guideView = LayoutInflater.from(context).inflate(guideViews[index], null);
        decorView.addView(guideView);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decorView.removeView(guideView);
                index++;
                if (index >= guideViews.length) {
                    SPUtils.getInstance().put(mKey, false);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (container == null) {
            // Without a container there is no view hierarchy to create
            return null;
        }
        // The view inflated on the first call is reused, so init and its first request run only
        // once per mView.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_focusone_layout, null);
            mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
            init();
        } else {
            // The kept view must be detached from its old parent before being returned, since
            // Android throws IllegalStateException when a view that already has a parent is added
            // again.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            // Reloads only when the last observer was disposed, which onDestroyView does to a
            // request that was still running.
            if (mSubscriber != null && mSubscriber.isDisposed()) {
                getData();
            }
        }
        // The banner uses the same drawable as placeholder and error image, center-cropped; the
        // options are rebuilt on every onCreateView.
        mRequestOptions = new RequestOptions().error(R.drawable.moren)
                .placeholder(R.drawable.moren)
                .centerCrop();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running request so its handlers do not touch views after they are torn down;
        // getData can start a new one later.
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            mSubscriber.dispose();
        }
    }

    private void init() {
        mLlSectionContent = (LinearLayout) mView.findViewById(R.id.ll_section_content);
        mEmptylayout = (EmptyView) mView.findViewById(R.id.emptylayout);
        mIvAd = (ImageView) mView.findViewById(R.id.iv_ad);
        // Reads the link and name stored by the latest successful response; both are null until
        // then.
        mIvAd.setOnClickListener(view -> WebActivity.start(context, mTopLinkurl, mTopName));

        // Only refresh does anything; the load-more callback is empty.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        mEmptylayout.showLoadingView();
        getData();
    }

    public void getData() {
        // Each call makes a new observer and replaces mSubscriber, which the dispose and reload
        // checks look at.
        mSubscriber = new DisposableObserver<HttpResult<FocusOneBean>>() {
            @Override
            public void onNext(HttpResult<FocusOneBean> result) {
                // The refresh spinner is stopped before the result is checked, so it also ends on
                // a failed result.
                mRefreshLayout.finishRefresh();
                if (result.isBreturn()) {
                    mEmptylayout.hideView();
                    FocusOneBean data = result.getData();
                    FocusOneBean.TopAppBean topApp = data.getTopApp();
                    String bigPic = topApp.getBigpic();
                    mTopLinkurl = topApp.getLinkurl();
                    mTopName = topApp.getName();
                    Glide.with(FocusOneFragment.this).load(bigPic).apply(mRequestOptions).into(mIvAd);
                    List<FocusOneBean.SortsBean> sorts = data.getSorts();
                    // Old sections are removed first, so a refresh replaces them instead of adding
                    // a second copy.
                    mLlSectionContent.removeAllViews();
                    for (int i = 0; i < sorts.size(); i++) {
                        FocusOneBean.SortsBean sortsBean = sorts.get(i);
                        View view = LayoutInflater.from(context).inflate(R.layout.item_focus_one, null, true);
                        TextView tvTitle = view.findViewById(R.id.tv_section_title);
                        if (i == 0) {//让第一个调整高度
                            view.findViewById(R.id.space).setVisibility(View.VISIBLE);
                        }
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_section_content);
                        // Each section shows its apps in a grid of three columns.
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                        // The section title is the sort's name with the same literal string added
                        // on both sides.
                        tvTitle.setText("一 " + sortsBean.getName() + " 一");
                        List<FocusOneBean.SortsBean.AppsBean> apps = sortsBean.getApps();
                        // This fragment is passed for both arguments and implements
                        // FocusOneServicesAdapter.OnClickListener, so taps on app cells come back
                        // to OnClick.
                        FocusOneServicesAdapter adapter = new FocusOneServicesAdapter(FocusOneFragment.this, FocusOneFragment.this);
                        recyclerView.setAdapter(adapter);
                        adapter.setItems(apps);
                        mLlSectionContent.addView(view);
                    }
                } else {
                    showError();
                }

            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh();
                showError();
            }

            @Override
            public void onComplete() {

            }
        };
        registerDisposable(mSubscriber);
        RxManager.toSubscribe(Api.getInstance().getWebapp(ToolsUtils.getUUID(AppManager.getContext()),
                ToolsUtils.getUid(), "2", ToolsUtils.getClientVersion(AppManager.getContext()))
                ,mSubscriber);
    }

    private void showError() {
        mEmptylayout.showErrorView();
        // The retry listener is attached once; each retry shows the loading view and calls
        // getData, whose success hides the empty view again.
        if (!isSetRetryBtn) {
            isSetRetryBtn = true;
            mEmptylayout.setRetryBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmptylayout.showLoadingView();
                    getData();
                }
            });
        }
    }

    @Override
    public void OnClick(FocusOneBean.SortsBean.AppsBean bean) {
        String linkurl = bean.getLinkurl();
        String name = bean.getName();
        // A switch on a String throws NullPointerException when the name is null; an app whose
        // name equals the literal case does nothing, and every other app opens WebActivity.
        switch (name) {
            case "企业法人":
                break;
            default:
                WebActivity.start(context, linkurl, name);
                break;
        }

    }


}
