/*
 * Shows hot search keywords as tappable RecyclerView rows and reports the tapped keyword to an
 * OnKeyChooseListener. The Hotword list is kept by reference. A tap records the bound position in
 * selectPosition before the callback, and when no listener is set a tap changes nothing.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.Hotword;
import com.dorrolor.sichuan_publish.R;

import java.util.List;

public class SearchKeyAdapter extends RecyclerView.Adapter<SearchKeyAdapter.KeyHolder> {
    private Context context;
    private List<Hotword> hots;
    /**
     * -1 means no keyword has been chosen; it changes only on a tap while a listener is set.
     */
    private int selectPosition = -1;
    private OnKeyChooseListener listener;
    
    public SearchKeyAdapter(Context context, List<Hotword> hots){
        this.context = context;
        this.hots = hots;
    }

    public interface OnKeyChooseListener{
        void onChoose(String key);
    }
    
    public void setListener(OnKeyChooseListener listener){
        this.listener = listener;
    }
    
    @Override
    public int getItemCount() {
        return hots.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KeyHolder holder = new KeyHolder(LayoutInflater.from(context).inflate(R.layout.item_search_key, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final KeyHolder holder, final int position) {
        // String.valueOf turns a null keyword into the text "null" instead of throwing, but
        // onChoose below receives the raw value.
        holder.tvHot.setText(String.valueOf(hots.get(position).getKeyword()));
        holder.tvHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // Uses the position captured when the row was bound, not the holder's current
                    // position.
                    selectPosition = position;
                    listener.onChoose(hots.get(position).getKeyword());
                }
            }
        });
    }

    class KeyHolder extends RecyclerView.ViewHolder{
       TextView tvHot;
        public KeyHolder(View itemView) {
            super(itemView);
            tvHot = (TextView) itemView.findViewById(R.id.search_key);
        }
    }
}
