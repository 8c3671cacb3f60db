/*
 * Shows a grid or list of service entries, each an icon loaded from a URL with its name beneath,
 * and passes the tapped entry to a listener. The list arrives through setItems, which replaces it
 * and redraws every row. Icons are loaded by Glide in the given fragment's scope, with one shared
 * request setup.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrolor.app.base.bean.FocusOneBean;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import java.util.List;

public class FocusOneServicesAdapter extends RecyclerView.Adapter<FinalRecyclerViewHolder> {

    /**
     * Stays null until setItems is first called, and getItemCount and onBindViewHolder both read
     * it.
     */
    private List<FocusOneBean.SortsBean.AppsBean> mItems;
    private OnClickListener mOnClickListener;
    private Fragment frg;
    private RequestOptions mRequestOptions;

    public interface OnClickListener {
        public void OnClick(FocusOneBean.SortsBean.AppsBean bean);
    }

    public FocusOneServicesAdapter(Fragment frg, OnClickListener listener) {

        this.mOnClickListener = listener;
        this.frg = frg;
        // Built once and reused for every row: the push icon shows while the image loads and again
        // if the load fails, and the result is center-cropped to fill the view.
        mRequestOptions = new RequestOptions()
                .error(R.drawable.icon_push)
                .placeholder(R.drawable.icon_push)
                .centerCrop();
    }

    @Override
    public FinalRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With no parent given, the layout params on the item layout's root are not applied, so
        // the RecyclerView's layout manager sizes the row.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, null, false);
        return new FinalRecyclerViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(FinalRecyclerViewHolder holder, int position) {

        final FocusOneBean.SortsBean.AppsBean bean = mItems.get(position);
        TextView tvItemService = (TextView) holder.getViewByID(R.id.tv_service);
        tvItemService.setText(bean.getName());
        ImageView ivItemService = (ImageView) holder.getViewByID(R.id.iv_service);
        // Glide.with(frg) ties the request to the fragment's lifecycle, so a load still running
        // when the fragment stops is paused or cleared.
        Glide.with(frg).load(bean.getPicurl()).apply(mRequestOptions).into(ivItemService);

        // Only the icon reacts to taps, not the name, and the listener gets the bean captured for
        // this bind.
        ivItemService.setOnClickListener(v -> {
            mOnClickListener.OnClick(bean);
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row at once.
     */
    public void setItems(List<FocusOneBean.SortsBean.AppsBean> items) {
        mItems = items;
        notifyDataSetChanged();
    }
}
