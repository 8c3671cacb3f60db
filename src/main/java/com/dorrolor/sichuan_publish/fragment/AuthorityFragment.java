/*
 * Loads one page of authority releases once the fragment's views exist and it is visible, and
 * shows them in a multi-type list with pull-to-refresh and a back-to-top button. getData flattens
 * the response into an optional RecommendNews wrapper, then a ClassifyInfos entry holding each
 * release's section, then the releases; distance records how many entries come before the first
 * release, so section taps can scroll to it. Binder callbacks open details, show a reason popup
 * for removing a news item, or toggle a live appointment. Visible time is recorded in seconds, and
 * only the largest value is kept.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.AuthorityReleaseNews;
import com.dorrolor.app.base.bean.AuthorityReleaseV2Vo;
import com.dorrolor.app.base.bean.ClassifyInfos;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.SectionActivity;
import com.dorrolor.sichuan_publish.listener.AuthorityClickListener;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.utils.SamartInterfaceUtil;
import com.dorrolor.sichuan_publish.view.DelPopWindow;
import com.dorrolor.sichuan_publish.viewbinder.AuthorityReleaseViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ClassifyViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.NewPagerViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;
import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DensityUtils;
import th.eltavo.base.utils.ScreenUtils;

public class AuthorityFragment extends BaseLazyLoadFragment implements View.OnClickListener
    , AuthorityClickListener , DelPopWindow.OnRemoveListener{

  public static String SECTION_ID = "sectionid";
  public static String SECTION_COCE = "sectioncode";
  private SmartRefreshLayout mRefreshLayout;
  private RecyclerView mRvReleaseContent;
  private MultiTypeAdapter multiTypeAdapter;
  /**
   * One list instance is given to the adapter; getData clears and refills it on each successful
   * load, and remove edits it in place before notifying the adapter.
   */
  private List<Object> items = new ArrayList<>();
  private NewPagerViewBinder newPagerViewBinder;
  private ImageButton  ibUp;
  /**
   * Set at the end of init once the views exist; until then lazyLoad does nothing.
   */
  private boolean isPrepared;
  /**
   * Set only on a successful response, so a failed result leaves lazyLoad free to request again
   * the next time the fragment becomes visible.
   */
  private boolean mHasLoadedOnce;
  private EmptyView mEmptylayout;
  private List<NewsListShowV2Vo> recommendNewsList;
  private boolean loading = false;
  /**
   * 分类条目之前的条目数，用于分类点击时定位
   */
  private int distance = 1;
  /**
   * Epoch millis of the moment the fragment last became visible; 0 means no visit is being timed.
   */
  private long startTime;
  private Activity mActivity;
  /**
   * The news item picked in onDeleteClick, held until the popup calls remove.
   */
  private NewsListShowV2Vo delNewsListShowV2Vo;

  public static AuthorityFragment newInstance() {
    return new AuthorityFragment();
  }
  public static AuthorityFragment newInstance(String id, String code) {
    AuthorityFragment authorityFragment = new AuthorityFragment();
    Bundle bundle = new Bundle();
    bundle.putString(SECTION_ID, id);
    bundle.putString(SECTION_COCE, code);
    authorityFragment.setArguments(bundle);
    return authorityFragment;
  }

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    this.mActivity = (Activity) activity;
  }

  //懒加载
  private void lazyLoad() {
    // All three guards must pass: init has run, the inherited visibility flag is set, and no load
    // has succeeded yet.
    if (!isPrepared || !isVisible || mHasLoadedOnce) {
      return;
    }
    getData();
    mEmptylayout.showLoadingView();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (container == null) {
      //如果宿主界面已经销毁，直接返回null
      return null;
    }
    // The view is inflated once and cached in mView, so init and the first lazy load run once per
    // fragment instance, even when the view is requested again.
    if (mView == null) {
      mView = LayoutInflater.from(context).inflate(R.layout.fragment_authority_issued_layout, null);
      init();
    } else {
      //缓存的mView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个mview已经有parent的错误。
      ViewGroup parent = (ViewGroup) mView.getParent();
      if (parent != null) {
        parent.removeView(mView);
      }
    }
    return mView;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  private void init() {
    mRefreshLayout = mView.findViewById(R.id.refreshLayout);

    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // The loading flag is set to false when a result or an error arrives. If neither arrives,
        // further pulls are ignored and the refresh indicator is never finished.
        if (!loading) {
          getData();
        }
      }
    });

    mRvReleaseContent = mView.findViewById(R.id.authority_issued_content);
    mEmptylayout = mView.findViewById(R.id.emptylayout);
    ibUp = mView.findViewById(R.id.ib_top);
    multiTypeAdapter = new MultiTypeAdapter();
    newPagerViewBinder = new NewPagerViewBinder();
    newPagerViewBinder.setListener(this);
    multiTypeAdapter.register(RecommendNews.class, newPagerViewBinder);
    ClassifyViewBinder classifyViewBinder = new ClassifyViewBinder();
    classifyViewBinder.setListener(this);
    multiTypeAdapter.register(ClassifyInfos.class, classifyViewBinder);
    AuthorityReleaseViewBinder authorityReleaseViewBinder = new AuthorityReleaseViewBinder();
    authorityReleaseViewBinder.setOnClickListener(this);
    multiTypeAdapter.register(AuthorityReleaseV2Vo.class, authorityReleaseViewBinder);
    mRvReleaseContent.setAdapter(multiTypeAdapter);
    mRvReleaseContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int userFileCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        // The button is hidden only while item 0 is fully visible; when no item is fully visible
        // the call returns NO_POSITION, which shows the button.
        if (userFileCompletelyVisibleItemPosition == 0) {
          ibUp.setVisibility(View.GONE);
          } else {
          ibUp.setVisibility(View.VISIBLE);
        }
      }
    });

    ibUp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mRvReleaseContent.scrollToPosition(0);
      }
    });

    isPrepared = true;
    lazyLoad();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public void setSmartInterface() {
    // Schedules the dialog 1000 * 10 ms (ten seconds) later, and only when
    // SCpublishHelper.getSmartInterface returns 0.
    if (SCpublishHelper.getSmartInterface(context) == 0) {
      SamartInterfaceUtil.handler.postDelayed(runnable, 1000 * 10);
    }
  }

  Runnable runnable = new Runnable() {
    @Override
    public void run() {
      SamartInterfaceUtil.createNewsDialog(context, AuthorityFragment.this, 11);
    }
  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  public void getData() {
    loading = true;
    OnNextListener<HttpResult<AuthorityReleaseNews>> listener = result -> {
      if (result.isBreturn()){
        mHasLoadedOnce = true;
        // The list is rebuilt from scratch. distance restarts at 1 to count the ClassifyInfos
        // entry and gains one if a RecommendNews wrapper goes first. For example, with
        // recommendations the list is [RecommendNews, ClassifyInfos, release 0, ...] and distance
        // is 2, the index of release 0.
        items.clear();
        distance = 1;
        AuthorityReleaseNews authorityReleaseNews = (AuthorityReleaseNews) result.getData();
        recommendNewsList = authorityReleaseNews.getRecommandNewsList();
        if (recommendNewsList!=null&& recommendNewsList.size()>0){
          distance++;
          RecommendNews recommendNews = new RecommendNews();
          recommendNews.setRecommendNewsList(authorityReleaseNews.getRecommandNewsList());
          items.add(recommendNews);
        }
        List<AuthorityReleaseV2Vo> data1 = authorityReleaseNews.getAuthorityReleaseV2Vo();
        if (data1!=null&&data1.size()>0) {
          ClassifyInfos classyInfos = new ClassifyInfos();
          List<SectionV2Vo> sectionV2Vos = new ArrayList<>();
          // One section per release, in release order, so section index i matches the release at
          // list index distance + i.
          for (AuthorityReleaseV2Vo datum : data1) {
            sectionV2Vos.add(datum.getSectionV2Vo());
          }
          classyInfos.setSectionV2Vos(sectionV2Vos);
          items.add(classyInfos);
          items.addAll(data1);
        }
        if (items.size()>0) {
          mEmptylayout.hideView();
          multiTypeAdapter.setItems(items);
          multiTypeAdapter.notifyDataSetChanged();
        } else {
          mEmptylayout.showEmptyView();
        }
      } else {
        // A response flagged as failed shows the error view and leaves mHasLoadedOnce false.
        mEmptylayout.showErrorView();
      }
      // Runs on both branches, so the indicator stops and new pulls are accepted again.
      mRefreshLayout.finishRefresh();
      loading = false;
    };
    NoProgressSubscriber<HttpResult<AuthorityReleaseNews>> subscriber = new NoProgressSubscriber<HttpResult<AuthorityReleaseNews>>(listener) {
      @Override
      public void onError(Throwable e) {
        // Failures also stop the refresh indicator and clear loading, after the subscriber's own
        // error handling.
        super.onError(e);
        mRefreshLayout.finishRefresh();
        loading = false;
      }
    };
    registerDisposable(subscriber);
    Observable<HttpResult<AuthorityReleaseNews>> observable = Api.getInstance().getAuthorityReleaseList(getParams(1));
    RxManager.toSubscribe(observable, subscriber);
  }


  @Override
  public Map<String, String> getParams(int pageIndex) {
    Map<String, String> params = new HashMap<>();
    // Copies the inherited parameters into a new map, so callers can add keys without writing into
    // the map the base class returned.
    params.putAll(super.getParams(pageIndex));
    return params;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      default:
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
      if(startTime !=0){
        // Whole seconds visible: for example, 95,400 ms gives 95. The value is stored only if it
        // is larger than the one already saved under this key, so the stored figure is the longest
        // single visit.
        int pageTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
        int oldDwellTime = SCpublishHelper.getDwellTime(context, "authoritativePublication");
        if (pageTime > oldDwellTime) {
          SCpublishHelper.setDwellTime(context, "authoritativePublication", pageTime);
        }
        startTime = 0;
      }

    if (newPagerViewBinder != null) {
      newPagerViewBinder.releaseResource();
    }

  }

  @Override
  protected void onVisible() {
    lazyLoad();
    startTime = System.currentTimeMillis();
  }

  @Override
  protected void onInvisible() {
    if (startTime != 0) {
      int pageTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
      if (pageTime >SCpublishHelper.getDwellTime(context, "authoritativePublication")) {
        SCpublishHelper.setDwellTime(context, "authoritativePublication", pageTime);
      }
      // Reset so onDestroy does not record the same visit a second time.
      startTime = 0;
    }
  }

  @Override
  public void onRecommandClick(NewsListShowV2Vo newsListShowV2Vo) {
    ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId(),newsListShowV2Vo.getNewstype());
  }

  /**
   * 更多频道
   * @param sectionV2Vo
   */
  @Override
  public void onMoreClick(SectionV2Vo sectionV2Vo) {
    SectionActivity.startAction(context,sectionV2Vo.getName(),sectionV2Vo.getId(),sectionV2Vo.getSectionCode());
  }

  /**
   * 点击删除头条
   * @param newsListShowV2Vo
   */
  @Override
  public void onDeleteClick(NewsListShowV2Vo newsListShowV2Vo, ImageView img) {
    delNewsListShowV2Vo = newsListShowV2Vo;
    // This local list shadows the items field. It holds the popup's reasons: four fixed ones, then
    // up to four labels taken from the news item.
    List<String>  items = new ArrayList<String>();
    items.add("重复旧闻");
    items.add("内容质量差");
    items.add("来源");
    items.add("信息不准确");
    if(newsListShowV2Vo.getLabels() != null) {
      // Only indexes 0 to 3 are examined. For example, "a,,b,c,d" splits to [a, "", b, c, d]: the
      // empty entry is skipped and d is cut off, so a, b and c are added.
      String[] labels = newsListShowV2Vo.getLabels().split(",");
      int size = labels.length ;
      if(size > 0) {
        for (int i = 0; i < labels.length ; i++) {
          if(i >= 4) break;
          String label = labels[i];
          if(label != null && !"".equals(label)) {
            items.add(label);
          }
        }
      }
    }

    int[] location = new int[2];
    //获取控件在窗口中的坐标
    img.getLocationInWindow(location);

    final DelPopWindow delPopWindow = new DelPopWindow(getContext(), items);
    delPopWindow.setListener(this);
    int measureHeight = delPopWindow.getMeasureHeight();//获取popupwindow的高

    int dp10 = DensityUtils.dp2px(getContext(), 10);
    //灰色背景
    WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
    // Dims the whole activity window to half opacity while the popup is open; dismiss restores
    // full opacity.
    layoutParams.alpha = 0.5f;
    getActivity().getWindow().setAttributes(layoutParams);
    //判断屏幕上移或下移
    if(location[1] <= (ScreenUtils.getScreenHeight(getContext()) / 2 + DensityUtils.dp2px(getContext(),30))){
      //向下移
      delPopWindow.showAsDropDown(img, 0, dp10);
      delPopWindow.setBackGround(R.drawable.del_label_up);
    }else {
      //向上移
      delPopWindow.showAsDropDown(img, 0, -dp10 - measureHeight - img.getHeight() - 10);
      delPopWindow.setBackGround(R.drawable.del_label );
    }
  }

  @Override
  public void onItemClick(NewsListShowV2Vo newsListShowV2Vo) {
    ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId() , newsListShowV2Vo.getNewstype());
  }

  @Override
  public void remove(String reason) {
    // Removes the item stored by onDeleteClick both from the top-level list and from the
    // recommendation list kept from the last load, where recommended items live.
    items.remove(delNewsListShowV2Vo);
    if (recommendNewsList != null) {
      recommendNewsList.remove(delNewsListShowV2Vo);
    }
    multiTypeAdapter.notifyDataSetChanged();
    dismiss();
  }

  @Override
  public void dismiss() {
    WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
    layoutParams.alpha = 1.0f;
    getActivity().getWindow().setAttributes(layoutParams);
  }

  /**
   * 公益筹款的点击
   * @param id
   */
  @Override
  public void onDonateItemClick(String id) {
    ToolsUtils.bindPublicBenefitDetails(getContext(), id, false);
  }

  @Override
  public void onDonateClick(String id) {
    ToolsUtils.bindPublicBenefitDetails(getContext(), id, false);
  }

  @Override
  public void onPolicyLookClick(NewsListShowV2Vo newsListShowV2Vo) {

  }

  @Override
  public void onSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {

  }

  @Override
  public void onUnSubscribe(View view, NewsListShowV2Vo newsListShowV2Vo) {

  }

  @Override
  public void onClassyClick(int position) {
    mRvReleaseContent.scrollToPosition(distance + position);
    LinearLayoutManager layoutManager = (LinearLayoutManager) mRvReleaseContent.getLayoutManager();
    // position is the section index from the ClassifyInfos row, and adding distance maps it to
    // that release's list index. The offset of 0 pins the release to the top of the list instead
    // of only bringing it into view.
    layoutManager.scrollToPositionWithOffset(distance + position,0);
  }

  @Override
  public void onViewClick(View view, RecyclerView.ViewHolder holder, NewsListShowV2Vo newsListShowV2Vo) {
    switch (view.getId()) {
      case R.id.item_live_news_appointment_order: //直播预约
        orderLivingNews(holder, newsListShowV2Vo);
        break;
      default:
        ToolsUtils.bindNewsDetails(getContext(), newsListShowV2Vo.getId()+"", newsListShowV2Vo.getNewstype());
    }
  }

  /**
   * 预约直播
   * @param holder
   * @param newsListShowV2Vo
   */
  private void orderLivingNews(RecyclerView.ViewHolder holder, NewsListShowV2Vo newsListShowV2Vo) {
    // Captured when the user taps; the success callback refreshes the row at this position.
    final int adapterPosition = holder.getAdapterPosition();
    final String status = newsListShowV2Vo.getLivingroomOrder();//0未预约 ， 1是预约
    DisposableObserver<HttpResult<Boolean>> disposableObserver = new DisposableObserver<HttpResult<Boolean>>() {
      @Override
      public void onNext(HttpResult<Boolean> booleanHttpResult) {
        try {
          if(booleanHttpResult.isBreturn()){
              // true是预约成功，false是预约失败
                newsListShowV2Vo.setLivingroomOrder("1".equals(status) ? "0" : "1");
                multiTypeAdapter.notifyItemChanged(adapterPosition);
          } else {
            AppUtils.showShort(booleanHttpResult.errorinfo);}
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
    };
    try {
      Map<String, String> params = getParams(true, 1000);
      params.put("newsid", newsListShowV2Vo.getId());
      // Sends type "2" when the item is already booked ("1") and "1" otherwise. For example,
      // status "0" sends type "1", and on success the item's status becomes "1".
      params.put("type", "1".equals(status)? "2" : "1");
      Observable<HttpResult<Boolean>> result = Api.getInstance().orderLivingNews(params);
      registerDisposable(disposableObserver);
      RxManager.toSubscribe(result, disposableObserver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
