/*
 * Shows a live-announcement block. A nested RecyclerView lists the LivingCenterPre's reservation
 * news through a MultiTypeAdapter, and a "more" view starts a route through ToolsUtils. The
 * adapter, its row binder and the backing list are created once in the constructor and reused.
 * bindData only refills that same list object and notifies the adapter. Call setListener before
 * bindData, because bindData passes whatever listener is set at that moment to the row binder.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.LivingCenterPre;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.LivingCenterClickListener;
import com.dorrolor.sichuan_publish.viewbinder.LivingCenterPreViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class NewsLiveAnnounceHolder extends RecyclerView.ViewHolder  {
    private RecyclerView recyclerView;
    private MultiTypeAdapter multiTypeAdapter;
    private LivingCenterPreViewBinder livingCenterPreViewBinder;
    /**
     * The adapter holds this list object, which setItems hands to it in the constructor. Content
     * changes must go through clear and addAll on this field, not by assigning a new list.
     */
    private List<NewsListShowV2Vo> items = new ArrayList<>();
    private LivingCenterClickListener listener;
    private LinearLayout moreAnnounce;


    public NewsLiveAnnounceHolder(View itemView) {
        super(itemView);
        moreAnnounce = itemView.findViewById(R.id.id_item_live_announce_more);
        recyclerView = itemView.findViewById(R.id.live_list);

        multiTypeAdapter = new MultiTypeAdapter();
        livingCenterPreViewBinder = new LivingCenterPreViewBinder();
        // Each NewsListShowV2Vo in the nested list is drawn by this single binder.
        multiTypeAdapter.register(NewsListShowV2Vo.class, livingCenterPreViewBinder);
        recyclerView.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setItems(items);

    }


    public void bindData(LivingCenterPre pre){
        // The row binder receives the current listener on each bind, so a listener set after this
        // call reaches the nested rows only on the next bind.
        livingCenterPreViewBinder.setListener(listener);
        // The list is cleared first and the adapter told in every case, so a row bound to an empty
        // list shows no stale items.
        items.clear();
        List<NewsListShowV2Vo> livingReservationNews = pre.getLivingReservationNews();
        // A null or empty reservation list leaves items empty, and the nested list then shows no
        // rows.
        if (livingReservationNews!=null&&livingReservationNews.size()>0){
            items.addAll(livingReservationNews);
        }
        multiTypeAdapter.notifyDataSetChanged();
        // A tap starts the route through ToolsUtils first and only then tells the listener, if one
        // is set.
        moreAnnounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsUtils.startAboutService(v.getContext(),"com.dorrolor.sichuan_publish.live.fragment.LiveAppointmentFragment?title=直播预约");
                if (listener != null) {
                    listener.onMorePreviewClick();
                }
            }
        });

    }

    public void setListener(LivingCenterClickListener listener) {
        this.listener = listener;
    }
}
