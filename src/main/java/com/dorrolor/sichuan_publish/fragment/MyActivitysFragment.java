/*
 * Shows the user's benefit activities as a paged RecyclerView list with pull-to-refresh and
 * load-more. init builds the adapter and refresh listeners, then calls lazyLoad, which fetches the
 * first page only once views are ready, the fragment is visible and no reply has yet succeeded.
 * getData asks for currentPage, and its reply handler uses action to either append the page or
 * replace the whole list. The loading flag keeps a second request from starting while one is in
 * flight, and loadedPage remembers the last page that succeeded.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.app.base.fragment.BaseLazyLoadFragment;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.EmptyView;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.MyActivitysDonateViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class MyActivitysFragment extends BaseLazyLoadFragment implements PublicBenefitClickListener {

	 RecyclerView mRvReleaseContent;

	 SmartRefreshLayout mRefreshLayout;

	private MultiTypeAdapter multiTypeAdapter;

	private String type;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

	EmptyView mEmptylayout;

	private final int ACTION_COMMON = 0;
	private final int ACTION_REFRESH = 1;
	private final int ACTION_LOAD = 2;
	/**
	 * Kind of request whose reply is awaited. It stays ACTION_COMMON for the first lazy load, and
	 * any value other than ACTION_LOAD makes a reply replace the list instead of extending it.
	 */
	private int action = 0;

	/**
	 * True from getData until the reply or error handler runs. While it is true, refresh and
	 * load-more gestures are ignored.
	 */
	private boolean loading = false;

	/**
	 * Page number sent by getParams. Refresh resets it to 1 and load-more sets it to loadedPage +
	 * 1; for example, if pages 1 and 2 loaded and page 3 failed, loadedPage stays 2, so the next
	 * load-more asks for page 3 again.
	 */
	private int currentPage = 1;

	private int pageSize = 10;

	/** Last page whose reply succeeded; 0 until one has. */
	private int loadedPage = 0;

	/**
	 * The one list given to the adapter through setItems. A load-more reply appends to it, and any
	 * other successful reply clears it first.
	 */
	private List<Object> items = new ArrayList<>();

	public static MyActivitysFragment getInstance(String type) {
		MyActivitysFragment fragment = new MyActivitysFragment();
		fragment.type = type;
		return fragment;
	}

	@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.donationrecord_fragment, null);
			mRvReleaseContent = view.findViewById(R.id.donate_record);
			mRefreshLayout = view.findViewById(R.id.refreshLayout);
			mEmptylayout = view.findViewById(R.id.emptylayout);
			// Needs the three views found above, since it attaches the adapter and listeners to
			// them.
			init();
		return view;
	}

	private void init() {

		multiTypeAdapter = new MultiTypeAdapter();
		mRvReleaseContent.addItemDecoration(
				new HorizontalDividerItemDecoration.Builder(getContext()).color(ContextCompat.getColor(getContext(), R.color.c_dbdbdb))
						.size(getResources().getDimensionPixelSize(R.dimen.dp1))
						.build()
		);
		multiTypeAdapter = new MultiTypeAdapter();
		MyActivitysDonateViewBinder binder = new MyActivitysDonateViewBinder();
		binder.setListener(this);
		multiTypeAdapter.register(PublicBenefitInfo.class, binder);
		mRvReleaseContent.setAdapter(multiTypeAdapter);

		mRefreshLayout.setEnableLoadMore(true);
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// action is set only when a request is sent, so the reply to the request in flight
				// is handled as the action that started it.
				if (!loading) {
					action = ACTION_REFRESH;
					currentPage = 1;
					getData();
				}
			}
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(final RefreshLayout refreshlayout) {
				if (!loading) {
					action = ACTION_LOAD;
					// Next page after the last one that loaded, so a failed page is asked for again.
					currentPage = loadedPage + 1;
					getData();
				}
			}
		});
		// Set only after the adapter and listeners exist, so an onVisible that arrives earlier
		// makes lazyLoad return without loading.
		isPrepared = true;
		lazyLoad();
	}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		private void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
			getData();
			// The successful reply handler hides this loading view.
			mEmptylayout.showLoadingView();
	}

		public void getData() {
			loading = true;
			OnNextListener<HttpResult<Page<PublicBenefitInfo>>> subscriberOnNextListener = result -> {
			if (result.isBreturn()) {
				mHasLoadedOnce = true;
				// Recorded only on success, so load-more retries a page that failed.
				loadedPage = currentPage;
				mEmptylayout.hideView();
				Page<PublicBenefitInfo> data = result.getData();
				if (data == null) {
					// A null page on load-more leaves the list as it is. On refresh or first load
					// it shows the empty view, but the old items are not cleared.
					if (action != ACTION_LOAD) {
						mEmptylayout.showEmptyView();
					}
				} else {
					// Load-more appends only a non-empty page; an empty one leaves the list
					// unchanged.
					if (action == ACTION_LOAD) {
						List<PublicBenefitInfo> periodicalInfos = data.getList();
						if (periodicalInfos != null && periodicalInfos.size() > 0) {
							items.addAll(periodicalInfos);
							multiTypeAdapter.notifyDataSetChanged();
						}
					} else {
						items.clear();
						List<PublicBenefitInfo> periodicalInfos = data.getList();
						if (periodicalInfos != null && periodicalInfos.size() > 0) {
							items.addAll(periodicalInfos);
						} else {
							mEmptylayout.showEmptyView();
						}
					}
					multiTypeAdapter.setItems(items);
					multiTypeAdapter.notifyDataSetChanged();
				}
			} else {
				// A failed refresh keeps showing any items already loaded, and the empty view
				// appears only when there is nothing to show.
				if (action != ACTION_LOAD && items.size() < 1) {
					mEmptylayout.showEmptyView();
				}
			}
			// Both indicators are finished whatever the action, so a refresh or load-more spinner
			// always stops.
			mRefreshLayout.finishRefresh();
			mRefreshLayout.finishLoadMore();
			loading = false;
		};

		NoProgressSubscriber subscriber = new NoProgressSubscriber<HttpResult<Page<PublicBenefitInfo>>>(subscriberOnNextListener) {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// A request error ends the same way as a failed result.
				if (action != ACTION_LOAD && items.size() < 1) {
					mEmptylayout.showEmptyView();
				}
				mRefreshLayout.finishRefresh();
				mRefreshLayout.finishLoadMore();
				loading = false;
			}
		};
			registerDisposable(subscriber);
			RxManager.toSubscribe(Api.getInstance().getPublicWelPersonCreateList(getParams(0)), subscriber);
	}

	@Override
	public Map<String, String> getParams(int flag) {
		HashMap<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(currentPage));
		map.put("pageSize", String.valueOf(pageSize));
		// The base entries are added last, so any base key that is also "page" or "pageSize"
		// replaces the value set above.
		map.putAll(super.getParams(flag));
		return map;
	}

    @Override
    protected void onVisible() {
        // After the first success mHasLoadedOnce is true, so becoming visible again does not
        // reload.
        lazyLoad();
    }
    @Override
    public void onDonateItemClick(String benefitId) {
        // Passes the item's id to ToolsUtils with the flag set to true, as onDonateClick does for
        // a donate id.
        ToolsUtils.bindPublicBenefitDetails(context, benefitId, true);
    }

    @Override
    public void onDonateClick(String donateId) {
        ToolsUtils.bindDonateActivity(context, donateId, true);
    }
}
