/*
 * Binds the header row of the list as a single image loaded from the URL given through setPicUrl;
 * the bound MyNewsListBean's content is not shown. The image request is tied to the fragment or
 * activity passed to the constructor. A tap on the row reaches the OnItemClickListener, if one was
 * set before binding, with the holder position and the bound item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrolor.app.base.bean.MyNewsListBean;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinder_Release_top extends ItemViewBinder<MyNewsListBean, FinalRecyclerViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private Fragment frg;
    private Activity act;
    /**
     * Shared by every row this binder binds; it is null until setPicUrl runs, and a new value
     * shows only once the row is bound again.
     */
    private String topPicUrl;


    public ViewBinder_Release_top(Fragment fragment){
        this.frg=fragment;
        mContext=fragment.getContext();
    }

    public ViewBinder_Release_top(Activity activity){
        this.act=activity;
        mContext=activity;
    }
    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_release_top, parent, false);
        return new FinalRecyclerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder holder, @NonNull MyNewsListBean item) {
        ImageView iv_image=(ImageView)holder.getViewByID(R.id.top_item_image);
        // moren750 covers both the loading and the failed state, and centerCrop fills the view by
        // cropping whatever overflows.
        RequestOptions options=new RequestOptions()
                .error(R.drawable.moren750)
                .placeholder(R.drawable.moren750)
                .centerCrop();
            if (frg==null&&act!=null){
                Glide.with(act).load(topPicUrl).apply(options).into(iv_image);
            }else if (frg!=null){
                Glide.with(frg).load(topPicUrl).apply(options).into(iv_image);
            }

        //RV 设置点击事件的方法
        if (mOnItemClickListener != null) {
            // The position is read when the row is tapped, not at bind time, so it stays right
            // after items move.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setOnItemClick(view, holder.getAdapterPosition(), item);

                }
            });
        }
    }
    private void setOnItemClick(View view, int position, Object item) {
        this.mOnItemClickListener.onItemClick(view, position, item);

    }
    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public ViewBinder_Release_top setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }
    /**
     * Only stores the value, so it must be called before the row binds, or the adapter must be
     * notified afterwards.
     */
    public void setPicUrl(String s){
        topPicUrl=s;
    }

}
