/*
 * Renders HotListVo items with item_hot_black_layout. The isBlack value is passed to each holder
 * at creation, and the OnItemClickListener from the constructor is attached to the whole row at
 * bind time. A click reports the holder's current adapter position rather than the position at
 * bind time, so rows moved by later inserts or removals report where they are now.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.HotListVo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.HotBlackHolder;

import me.drakeet.multitype.ItemViewBinder;

public class HotBlackViewBinder extends ItemViewBinder<HotListVo, HotBlackHolder> {

    public HotBlackViewBinder(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected HotBlackHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_hot_black_layout, parent, false);
        // isBlack is read only here, so setIsBlack must be called before holders are created;
        // until then it is 0.
        return new HotBlackHolder(view, isBlack);
    }


    @Override
    protected void onBindViewHolder(HotBlackHolder holder, HotListVo hotListVo) {
        holder.bindData(hotListVo);
        // The listener comes only from the constructor, so this check gives the same answer on
        // every bind of this binder.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is being
                    // removed or is not yet laid out when clicked.
                    mOnItemClickListener.onItemClick(view, holder.getAdapterPosition(), hotListVo);
                }
            });
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }


    private int isBlack;

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }
}
