/*
 * Shows a list of strings as RecyclerView rows, one string per row in the news_tv_title view. The
 * list is kept by reference, so the row count and text follow the caller's list.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.R;

import java.util.List;

public class PolicySearchListAdapter extends RecyclerView.Adapter<PolicySearchListAdapter.VH> {
    private List<String> mDatas;

    public PolicySearchListAdapter(List<String> datas) {
        mDatas = datas;
    }

    @Override
    public void onBindViewHolder(VH vholder, int position) {
        // position indexes mDatas directly and must be below mDatas.size(), which getItemCount
        // reports.
        vholder.newsTile.setText(mDatas.get(position));
        vholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so the adapter needs no Context of its own.
        VH vh = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_serach_list, parent, false));
        return vh;
    }

    /**
     * The public final fields are set once per inflated row and reused each time the holder is
     * bound again.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView newsTile;
        public final TextView order;

        public VH(View itemView) {
            super(itemView);
            order = (TextView) itemView.findViewById(R.id.order);
            newsTile = (TextView) itemView.findViewById(R.id.news_tv_title);
        }
    }
}
