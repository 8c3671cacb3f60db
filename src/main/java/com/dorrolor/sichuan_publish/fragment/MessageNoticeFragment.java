package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.MessageCountInfo;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.PrivateLetterV2Vo;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;
import com.dorrolor.sichuan_publish.utils.FastDoubleUtils;
import com.dorrolor.sichuan_publish.viewbinder.SimpleListViewBinder;
import com.dorrolor.sichuan_publish.viewholder.LeaveMessageSummaryHolder;
import com.dorrolor.sichuan_publish.viewholder.SimpleListHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.OnNextListener;
import th.eltavo.base.net.rx.RxManager;

public class MessageNoticeFragment extends BaseNetFragment implements View.OnClickListener {
	private ImageView iv_base_back;
	private LinearLayout ll_message_comment, ll_message_fans, ll_message_system;
	private SmartRefreshLayout mSmartRefreshLayout;
	private RecyclerView mRecyclerView;
	private MultiTypeAdapter mAdapter;
	private TextView messageCountTv;

	/**
	 * The type argument is not stored; every instance is built the same way.
	 */
	public static MessageNoticeFragment getInstance(String type) {
		MessageNoticeFragment fragment = new MessageNoticeFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_message_notice, null);
		initView(view);
		setListener();

		return view;
	}

	/**
	 * Runs on every resume, so the list and the unread count are re-fetched each time the fragment
	 * comes back into view.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 1 is ACTION_REFRESH, so this reloads from page 1 rather than appending.
		getData(1);
		// When logged out, no count request is made and the badge is hidden.
		if ((boolean) SPUtils.getInstance().get("isLogin", false)) {
			getMessagesCount();
		} else {
			messageCountTv.setVisibility(View.GONE);
		}
	}

	private void initView(View view) {
		ll_message_comment = (LinearLayout) view.findViewById(R.id.ll_message_comment);
		ll_message_fans = (LinearLayout) view.findViewById(R.id.ll_message_fans);
		ll_message_system = (LinearLayout) view.findViewById(R.id.ll_message_system);
		iv_base_back = (ImageView) view.findViewById(R.id.iv_base_back);
		messageCountTv = (TextView) view.findViewById(R.id.message_count);

		mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_message_notice);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_message_notice);

		// Pull-to-refresh is off. Only load-more is offered; refreshing happens through onResume.
		mSmartRefreshLayout.setEnableRefresh(false);
		mSmartRefreshLayout.setEnableLoadMore(true);

		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(RecyclerView.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		mAdapter = new MultiTypeAdapter(letterDatas);
		SimpleListViewBinder binder = new SimpleListViewBinder<>(
				R.layout.item_leave_message_summary, LeaveMessageSummaryHolder.class);
		binder.setListener(new SimpleListHolder.OnViewClickListener<PrivateLetterV2Vo>() {
			@Override
			public void onViewClick(View view, PrivateLetterV2Vo vo) {
				ActivityUtils.startChatActivity(context, String.valueOf(vo.getUid()));
			}
		});
		mAdapter.register(PrivateLetterV2Vo.class, binder);
		mRecyclerView.setAdapter(mAdapter);
	}

	private void setListener() {
		ll_message_fans.setOnClickListener(this);
		ll_message_comment.setOnClickListener(this);
		ll_message_system.setOnClickListener(this);
		iv_base_back.setOnClickListener(this);
		mSmartRefreshLayout.setOnLoadMoreListener(loadMoreListener);
	}

	/**
	 * Once the last known page is reached, load-more is switched off for good. Nothing in this
	 * class turns it back on.
	 */
	private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		@Override
		public void onLoadMore(RefreshLayout refreshLayout) {
			if (currentPage < totalPage) {
				getData(ACTION_LOAD);
			} else {
				mSmartRefreshLayout.finishLoadMore();
				mSmartRefreshLayout.setEnableLoadMore(false);
			}
		}
	};

	private final List<PrivateLetterV2Vo> letterDatas = new ArrayList<>();

	private int currentPage = 1;
	private int totalPage = 1;
	private int pageSize = 0;

	private static final int ACTION_REFRESH = 1;
	private static final int ACTION_LOAD = 2;
	private int action = 0;

	/**
	 * tag is ACTION_REFRESH or ACTION_LOAD. Any other value takes the load branch, because only
	 * ACTION_REFRESH is tested below.
	 */
	private void getData(int tag) {
		OnNextListener<HttpResult<Page<PrivateLetterV2Vo>>> listener = new OnNextListener<HttpResult<Page<PrivateLetterV2Vo>>>() {
			@Override
			public void onNext(HttpResult<Page<PrivateLetterV2Vo>> listHttpResult) {
				if (listHttpResult.breturn) {
					Page<PrivateLetterV2Vo> data = listHttpResult.getData();
					// Paging state is taken from the server only on a load or on the first reply.
					// A refresh that returns pages 1..n merged into one page would otherwise reset
					// currentPage to 1 and pageSize to the merged size.
					if(tag == ACTION_LOAD || pageSize == 0){
						currentPage = data.getiCurrentPage();
						totalPage = data.getiTotalPage();
						pageSize = data.getiPageSize();
					}
					// A null list leaves the current items untouched, even on a refresh.
					if(null != data.getList()){
						if(tag == ACTION_REFRESH){
							letterDatas.clear();
						}
						letterDatas.addAll(data.getList());
					}
					mAdapter.notifyDataSetChanged();
					mSmartRefreshLayout.finishLoadMore();
				} else {
					// Undoes the pre-increment made when the request was built, so the next load
					// asks for the same page again.
					if(tag == ACTION_LOAD){
						currentPage--;
					}
					showToast(listHttpResult.errorinfo);
				}
				action = 0;
			}
		};

		Map<String, String> params = getParams(1);
		//a refresh reloads every page loaded so far in one request
		if (tag == ACTION_REFRESH) {
			params.put("page","1");
			// Before the first reply pageSize is 0, so no size is sent and the server default
			// applies. After that, with pageSize 10 and currentPage 3, page 1 is requested with
			// pageSize 30.
			if(pageSize > 0){
				params.put("pageSize",String.valueOf(pageSize*currentPage));
			}
		}else{
			// currentPage is advanced before the reply arrives and rolled back only on a
			// server-side failure.
			params.put("page", String.valueOf(++currentPage));
			if(pageSize > 0){
				params.put("pageSize",String.valueOf(pageSize));
			}
		}
		NoProgressSubscriber subscriber = new NoProgressSubscriber<>(listener);
		registerDisposable(subscriber);
		RxManager.toSubscribe(Api.getInstance().getMsgList(params), subscriber);
	}

	@Override
	public void onClick(View v) {
		// Repeated taps in quick succession are ignored.
		if(FastDoubleUtils.isFastDoubleClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.iv_base_back:
			getActivity().finish();
			break;

		case R.id.ll_message_comment:
			// Only the comment entry checks login here; the fans and system entries open directly.
			if (ActivityUtils.isLogin(getActivity())) {
				ActivityUtils.startCommentActivity(getActivity());
			}
			break;
			
		case R.id.ll_message_fans:
			ActivityUtils.startFansActivity(getActivity());
			break;
			
		case R.id.ll_message_system:
			ActivityUtils.startSystemMessageActivity(getActivity());
			break;
		}
	}

	private void getMessagesCount() {
		OnNextListener<HttpResult> subscriberOnNextListener = httpResult -> {
			if (httpResult.isBreturn()) {
				MessageCountInfo messageCountInfo = (MessageCountInfo) httpResult.getData();
				int latestMessageQuantity = messageCountInfo.getLatestMessageQuantity();
				// A count of 0 or less hides the badge instead of showing "0".
				if (latestMessageQuantity > 0) {
					messageCountTv.setVisibility(View.VISIBLE);
					messageCountTv.setText(latestMessageQuantity + "");
				} else {
					messageCountTv.setVisibility(View.GONE);
				}
			} else {
				messageCountTv.setVisibility(View.GONE);
			}
		};
		Map<String, String> params = getParams(0);
		NoProgressSubscriber subscriber = new NoProgressSubscriber<>(subscriberOnNextListener);
		registerDisposable(subscriber);
		RxManager.toSubscribe(Api.getInstance().getMessageCount(params), subscriber);
	}

}
