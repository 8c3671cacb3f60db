/*
 * Shows one section carried by a NewsListShowV2Vo: its section name, a more link and a horizontal
 * RecyclerView of the section's own news. A tap on the more link goes to
 * HotNewsClickListener.onMoreClick with the whole item. The adapter is made once per holder. Each
 * bind sets a new layout manager, registers a fresh NewsImgHorizontalViewBinder carrying the
 * current listener, and loads the index-section news when that list is non-null.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.recycler.divider.HorizontalDividerItemDecoration;
import com.dorrolor.sichuan_publish.viewbinder.NewsImgHorizontalViewBinder;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MultiImgListHolder extends RecyclerView.ViewHolder {

    Context context;
    RecyclerView recyclerView;
    TextView channelType;
    TextView channelMore;

    /**
     * Created in the constructor and reused, so the nested list keeps one adapter instance across
     * binds.
     */
    private MultiTypeAdapter multiTypeAdapter;
    private List<NewsListShowV2Vo> items;
    private HotNewsClickListener listener;
    HorizontalDividerItemDecoration horizontalDividerItemDecoration;

    public MultiImgListHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        recyclerView = (RecyclerView) itemView.findViewById(R.id.channel_release_list);
        channelType = (TextView) itemView.findViewById(R.id.channel_name);
        channelMore = (TextView) itemView.findViewById(R.id.more_channel);
        multiTypeAdapter = new MultiTypeAdapter();
    }

    public void bindData(final NewsListShowV2Vo newsListShowV2Vo) {
        channelType.setText(newsListShowV2Vo.getSectionname());
        channelMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after binding still receives the more click.
                if (listener != null) {
                    listener.onMoreClick(newsListShowV2Vo);
                }
            }
        });
        // Clears child views left from a previous bind before the layout manager and adapter are
        // set again.
        recyclerView.removeAllViews();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The binder copies the listener at bind time; setListener called later reaches the
        // horizontal cells only when bindData runs again.
        NewsImgHorizontalViewBinder horzontalViewBinder = new NewsImgHorizontalViewBinder();
        horzontalViewBinder.setListener(listener);
        multiTypeAdapter.register(NewsListShowV2Vo.class, horzontalViewBinder);
        recyclerView.setAdapter(multiTypeAdapter);

        // Only a non-null list is pushed to the adapter; notifyDataSetChanged then redraws every
        // horizontal cell.
        this.items = newsListShowV2Vo.getIndexSectionNews();
        if (items != null) {
            multiTypeAdapter.setItems(items);
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(HotNewsClickListener listener) {
        this.listener = listener;
    }


}
