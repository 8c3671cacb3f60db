/*
 * Displays a plain list of strings in a RecyclerView, one text row per entry. It works on the
 * caller's list reference directly, with insert, remove and clear helpers. Each helper changes the
 * list first and then sends the matching RecyclerView notification, so the rows stay in step with
 * the data.
 */
package com.dorrolor.sichuan_publish.politics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.R;

import java.util.List;

public class RaBLItemAdapter extends RecyclerView.Adapter<RaBLItemAdapter.MyViewHolder> {
    List<String> list;
    Context context;
    public RaBLItemAdapter(List<String> mDataList, Context mContext) {
        list=mDataList;
        context=mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rabl_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        myViewHolder.tv_item_rab.setText(list.get(i));
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows the position captured when the row was bound, e.g. "点击子项2" for
                // the third row.
                Toast.makeText(context,"点击子项"+i,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * 添加指定位置的item
     * 需要传递添加在哪个位置，和添加的内容
     */
    public boolean addItem(int position, String item) {
        // Position must be an existing index from 0 to size - 1. Inserting at size, the end of the
        // list, returns false, so adding to an empty list always fails.
        if (position >= list.size() || position < 0)
            return false;

        // The new item goes in before the current occupant of position and shifts later items down
        // by one; notifyItemInserted then animates just that row.
        list.add(position, item);
        notifyItemInserted(position);
        return true;
    }



    //删除指定位置的item
    public boolean removeItem(int position) {
        // The same bounds check as addItem; an out-of-range position returns false without
        // touching the list.
        if (position >= list.size() || position < 0)
            return false;
        list.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    /**
     * Empties the list passed in by the caller and redraws everything, leaving zero rows.
     */
    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_rab;

        public MyViewHolder(View v) {
            super(v);
            tv_item_rab = v.findViewById(R.id.tv_item_rab);
        }
    }
}
