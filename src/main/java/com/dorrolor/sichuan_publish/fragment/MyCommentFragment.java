/*
 * Builds a ListView screen inside a SmartRefreshLayout from the base_adapter layout and calls
 * getData right after the views are looked up. getParams sends the page number and a fixed page
 * size of 10, merged with the base fragment's parameters.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorrolor.app.base.api.ApiService;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.MyCommentAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class MyCommentFragment extends BaseNetFragment {

	private MyCommentAdapter adapter;
	protected ApiService apiService;
	private MaterialHeader mMaterialHeader;
	private ListView mRecyclerView;
	private SmartRefreshLayout mRefreshLayout;
	private String type;
	/**
	 * Sent as the "page" value. It starts at 0, unlike the 1-based paging in MyActivitysFragment.
	 */
	private int page = 0;

	public static MyCommentFragment getInstance(String type) {
		MyCommentFragment fragment = new MyCommentFragment();
		fragment.type = type;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_adapter, null);
		initView(view);
		getData();
		return view;
	}

	@Override
	public Map<String, String> getParams(int flag) {
		HashMap<String, String> map = new HashMap<>();
		map.put("page", page + "");
		// The key is the lowercase "pagesize", and the base parameters added next override any
		// entry with the same key.
		map.put("pagesize", 10 + "");
		map.putAll(super.getParams(flag));
		return map;
	}

	private void initView(View view) {
		mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
		mRecyclerView = (ListView) view.findViewById(R.id.news_recycler);
		// The cast requires the layout's refresh header to be a MaterialHeader; any other header
		// type throws ClassCastException here.
		mMaterialHeader = (MaterialHeader) mRefreshLayout.getRefreshHeader();
	}

	private void getData(){

	}

}
