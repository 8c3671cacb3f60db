/*
 * Shows one bar row per MyNewsListBean using item_mark_bar and the generic
 * FinalRecyclerViewHolder, filling the count TextView with the bean's content string. Clicks
 * depend on mOnItemClickListener, which is set through the chainable setOnItemClickListener; when
 * it is set, the bean's showtype decides whether the row is clickable. Clicks report the index
 * stored in the bean, not the adapter position.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrolor.app.base.bean.MyNewsListBean;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;
import com.dorrolor.sichuan_publish.viewholder.LatestDataPromptHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MarkBarBinder extends ItemViewBinder<MyNewsListBean, FinalRecyclerViewHolder> {


    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_mark_bar, parent, false);
        return new FinalRecyclerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(FinalRecyclerViewHolder holder, MyNewsListBean bean) {
        // The count view is looked up by id on every bind instead of being held in a dedicated
        // holder field.
        TextView count = holder.getViewByID(R.id.count);
        count.setText(bean.getContentStr());
        // With no listener registered, this bind leaves the row's click handler as it is.
        if (mOnItemClickListener != null) {
            // Only showtype "99" gets a click handler, and getShowtype must be non-null here.
            // Other types get their handler cleared, so a recycled view keeps none from an earlier bind.
            if (bean.getShowtype().equals("99")) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index comes from the bean's stored position, so it matches the data
                        // set's own numbering, which may differ from the row's adapter position.
                        setOnItemClick(view, bean.getPosition(), bean);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }

        }
    }

    /**
     * Reads mOnItemClickListener at click time and forwards the view, index and bean unchanged, so
     * a listener replaced after binding still receives the click.
     */
    private void setOnItemClick(View view, int i, MyNewsListBean bean) {
        mOnItemClickListener.onItemClick(view, i, bean);
    }


    private HotNewsClickListener listener;
    private LatestDataPromptHolder latestDataPromptHolder;

    private OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Returns this so the listener can be set in the same expression that registers the binder.
     */
    public MarkBarBinder setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }
}
