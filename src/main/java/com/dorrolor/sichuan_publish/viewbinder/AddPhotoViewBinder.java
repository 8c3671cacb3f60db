/*
 * Binds a PhotoBean to the add-photo tile in a multitype RecyclerView list. onCreateViewHolder
 * inflates item_photo_add into a FinalRecyclerViewHolder. onBindViewHolder shows or collapses the
 * tile from the bean's isShow flag, then wires its iv_add button to the registered
 * OnItemClickListener. Register the listener before items are bound, because the click handler is
 * attached only when a listener is present.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.bean.PhotoBean;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class AddPhotoViewBinder extends ItemViewBinder<PhotoBean, FinalRecyclerViewHolder>{
    private Fragment frg;
    private Activity act;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    public AddPhotoViewBinder(Fragment frg){
        this.frg = frg;
        // getContext returns null if the fragment is not attached yet, so mContext is null when
        // the binder is built before attachment.
        mContext = frg.getContext();
    }
    public AddPhotoViewBinder(Activity act){
        this.act = act;
        mContext = act;
    }
    @NonNull
    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_photo_add, viewGroup, false);
        return new FinalRecyclerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder viewHolder, @NonNull PhotoBean data) {
        TextView iv_add = viewHolder.getViewByID(R.id.iv_add);
        if(data.isShow()){
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so a hidden tile takes no space in the list.
            viewHolder.itemView.setVisibility(View.GONE);
        }
        if (mOnItemClickListener != null) {
            // The position is read at click time, not at bind time, so a tile that has moved
            // reports its current index.
            iv_add.setOnClickListener(v -> setOnItemClick(v, viewHolder.getAdapterPosition()));
        }
    }

    private void setOnItemClick(View v, int position) {
        // For this tile the third argument is always null.
        mOnItemClickListener.onItemClick(v, position, null);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public AddPhotoViewBinder setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }
}
