/*
 * Shows each PhotoBean's file as a center-cropped image in an item_photo row, loading it with
 * Glide scoped to the host the binder was built with, a Fragment or an Activity. Clicks on the
 * photo and on the cancel icon both go to one OnItemClickListener with the row's adapter position,
 * and the view argument tells them apart. The listener is checked at bind time, so it must be set
 * before rows are bound or their views get no click handlers.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.bean.PhotoBean;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class PhotoViewBinder extends ItemViewBinder<PhotoBean, FinalRecyclerViewHolder> {


    /**
     * Set by both constructors; for a Fragment host it is whatever getContext() returned at
     * construction.
     */
    private Context mContext;
    private Activity act;

    private OnItemClickListener mOnItemClickListener;
    private Fragment frg;

    /**
     * Only frg is set, so Glide loads in onBindViewHolder are tied to the fragment's lifecycle.
     */
    public PhotoViewBinder(Fragment frg) {
        this.frg = frg;
        this.mContext = frg.getContext();
    }

    public PhotoViewBinder(Activity act) {
        this.act = act;
        this.mContext = act;
    }

    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_photo, parent, false);
        return new FinalRecyclerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final FinalRecyclerViewHolder holder, PhotoBean item) {
        ImageView iv_photo = holder.getViewByID(R.id.iv_photo);
        ImageView iv_cancel = holder.getViewByID(R.id.iv_cancel);

        RequestOptions options = new RequestOptions().centerCrop();

        // The fragment branch wins whenever frg is set; the Activity is used only when frg is
        // null. If neither is set, no load is started.
        if (frg == null && act != null) {
            Glide.with(act)  // 传入Activity
                    .load(item.getFile())
                    .apply(options)
                    .into(iv_photo);
        } else if (frg != null) {
            Glide.with(frg)  // 传入Fragment
                    .load(item.getFile())
                    .apply(options)
                    .into(iv_photo);
        }


        // Handlers are attached only when a listener exists at bind time; a recycled row keeps
        // handlers from an earlier bind, and a row never bound with a listener has none.
        if (mOnItemClickListener != null) {
            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, not bind time, so the index stays
                    // correct after items shift; it can be RecyclerView.NO_POSITION (-1) while the
                    // row is being removed.
                    setOnItemClick(v, holder.getAdapterPosition());
                }
            });

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    private void setOnItemClick(final View view, final int layoutPosition) {
        // The third argument is always null from this binder.
        mOnItemClickListener.onItemClick(view, layoutPosition, null);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Returns this so the call can be chained after construction, as in new
     * PhotoViewBinder(act).setOnItemClickListener(l).
     */
    public PhotoViewBinder setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }
}
