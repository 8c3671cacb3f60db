/*
 * Lists hot news as a numbered ranking, with the first three order numbers in one color and all
 * others in a second. Each title is tappable, and the id of the tapped item is passed to the
 * listener set through setListener.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.HotwordHotNews;
import com.dorrolor.sichuan_publish.R;

import java.util.List;

public class HotNewsAdapter extends RecyclerView.Adapter<HotNewsAdapter.KeyHolder>{

    private Context context;
    /**
     * Set to the tapped row's position when a click reaches a listener.
     */
    private int selectPosition = -1;
    private List<HotwordHotNews> hots;

    public void setListener(OnClickHotnewsListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null, in which case taps on titles are ignored.
     */
    private OnClickHotnewsListener listener;


    public HotNewsAdapter(Context context,List<HotwordHotNews> hots){
        this.context = context;
        this.hots = hots;
    }


    @Override
    public int getItemCount() {
        return hots.size();
    }

    @Override
    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row keep the layout params from
        // item_hot_news.
        return new KeyHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_news,parent,false));
    }

    @Override
    public void onBindViewHolder(KeyHolder holder, final int position) {

        // The number shown comes from the item's own orderNum, not its position, so order 2 at
        // position 5 still gets the top-three color.
        int order = hots.get(position).getOrderNum();
        if (order == 1 ||order ==2 ||order ==3 ){
            holder.orderNumTv.setTextColor(context.getResources().getColor(R.color.hot_order_num1));
        }else{
            holder.orderNumTv.setTextColor(context.getResources().getColor(R.color.hot_order_num2));
        }
        holder.orderNumTv.setText(String.valueOf(order));
        holder.newsTitleTv.setText(String.valueOf(hots.get(position).getTitle()));
        // The position is fixed at bind time, so the id sent is the one at that index in hots when
        // the title is tapped.
        holder.newsTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    selectPosition = position;
                    listener.onHotnewsClick(hots.get(position).getId());
                }
            }
        });

    }
    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row uses KeyHolder.
        return 0;
    }

    /**
     * Finds both text views once per holder so that binding does not search the layout again.
     */
    class KeyHolder extends RecyclerView.ViewHolder {
        TextView orderNumTv;
        TextView newsTitleTv;

        public KeyHolder(View itemView) {
            super(itemView);
            orderNumTv = (TextView) itemView.findViewById(R.id.order_num);
            newsTitleTv = (TextView) itemView.findViewById(R.id.hot_news_title);
        }
    }

    public interface OnClickHotnewsListener{
        void onHotnewsClick(String id);
    }

}
