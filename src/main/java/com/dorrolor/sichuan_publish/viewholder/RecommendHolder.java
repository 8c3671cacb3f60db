/*
 * Shows recommendation items in a grid that folds to three items plus a "more" cell when there are
 * more than 4 items. A tap on that cell, or on the look-more bar, switches between the folded and
 * full lists. The adapter is built once in the constructor and kept for the life of the holder.
 * Each bindData call resets its lists and the mode set with setmListType. Taps on any other item
 * go to the HotNewsClickListener from setClickListener, using the adapter's current list.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AppUIV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.OneStopGvAdapter;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.view.OrderConfirmGridView;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.utils.DensityUtils;

//猜你想要布局
public class RecommendHolder extends RecyclerView.ViewHolder {


	//推荐列表View
	OrderConfirmGridView gridView;
	//查看更多布局
	LinearLayout mLlayoutLookMore;

	Context context;

	OneStopGvAdapter gvAdapter;

	HotNewsClickListener clickListener;

	public RecommendHolder(View itemView) {
		super(itemView);
		context = itemView.getContext();
		gridView = (OrderConfirmGridView) itemView.findViewById(R.id.hots_gv);
		mLlayoutLookMore = (LinearLayout)itemView.findViewById(R.id.llayout_look_more);


		// Unlike the other rows, this adapter is reused across binds. Only its lists and list type
		// change.
		gvAdapter = new OneStopGvAdapter(context);
		// The grid gets 10dp of top and bottom padding, converted to pixels with
		// DensityUtils.dp2px.
		gridView.setPadding(0, DensityUtils.dp2px(context, 10),0,DensityUtils.dp2px(context, 10));
		gridView.setAdapter(gvAdapter);

	}

	/**
	 * Folded list; it is refilled on every bind with the first 3 items of the bound data.
	 */
	List<AppUIV2Vo> showRecomends = new ArrayList<>();
	/**
	 * With more than 4 items, the grid gets the folded list and list type false, and the look-more
	 * bar hides. With 4 or fewer, it gets the full list and type true, and the bar still hides.
	 * For example, 7 items gives items 0, 1, 2 and a placeholder titled 更多. lists must not be
	 * null, because size() is called first.
	 */
	public void bindData(final List<AppUIV2Vo> lists){

		if (lists.size() > 4) {

			showRecomends.clear();
			if (showRecomends.size() == 0) {
				// subList(0,3) is safe here because size is above 4.
				showRecomends.addAll(lists.subList(0,3));
				AppUIV2Vo ui = new AppUIV2Vo();
				ui.setTitle("更多");
				showRecomends.add(ui);
				gvAdapter.setLists(showRecomends);
				gvAdapter.setmListType(false);
				mLlayoutLookMore.setVisibility(View.GONE);
			}
		}else {
			gvAdapter.setLists(lists);
			gvAdapter.setmListType(true);
			mLlayoutLookMore.setVisibility(View.GONE);
		}
		gvAdapter.notifyDataSetChanged();

		mLlayoutLookMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type true means the full list is showing, so a tap folds back to showRecomends
				// and hides the bar. Otherwise the tap expands and shows the bar.
				if (gvAdapter.ismListType()) {
					gvAdapter.setLists(showRecomends);
					mLlayoutLookMore.setVisibility(View.GONE);
					gvAdapter.setmListType(false);
					gvAdapter.notifyDataSetChanged();
				}else {
					gvAdapter.setLists(lists);
					gvAdapter.setmListType(true);
					gvAdapter.notifyDataSetChanged();
					mLlayoutLookMore.setVisibility(View.VISIBLE);
				}
			}
		});



		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


				// 折叠状态下第4项是"更多"，点击后展开完整列表
				if (lists.size() > 4 && !mLlayoutLookMore.isShown() && position == 3) {
					gvAdapter.setLists(lists);
					mLlayoutLookMore.setVisibility(View.VISIBLE);
					gvAdapter.setmListType(true);
					gvAdapter.notifyDataSetChanged();
				}else{
					if(clickListener != null){
						// The item comes from the adapter's current list, so a position in the
						// folded view maps into showRecomends.
						clickListener.recommendUIClick(gvAdapter.getLists().get(position));
					}
				}
			}
		});
	}

	public void setClickListener(HotNewsClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
