/*
 * Binds a live-reservation item: a small cover, an HTML title, the show time and a reserve button.
 * The button's text and selected state follow the item's reservation flag. Clicks on the row and
 * on the button both go to the constructor's OnViewClickListener along with the clicked view, so
 * the listener tells them apart by that view.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

/**
 * 直播预约
 */
public class NewsLiveSubscribeTypeHolder extends RecyclerView.ViewHolder {

    private ImageView newsPic;
    private TextView liveTitle;
    private TextView liveTime;
    private TextView orderStatus;
    private OnViewClickListener listener;


    public NewsLiveSubscribeTypeHolder(View itemView, OnViewClickListener listener) {
        super(itemView);
        this.listener = listener;
        newsPic = itemView.findViewById(R.id.item_live_news_appointment_pic);
        liveTitle = itemView.findViewById(R.id.item_live_news_appointment_title);
        liveTime = itemView.findViewById(R.id.item_live_news_appointment_time);
        orderStatus = itemView.findViewById(R.id.item_live_news_appointment_order);
    }


    public void bindData(NewsListShowV2Vo vo) {

        ImageLoader.loadSmallImage(newsPic, vo.getPicurl());
        liveTitle.setText(Html.fromHtml(vo.getTitle()));
        liveTime.setText(vo.getShowtime());
        // Flag "1" shows "已预约" (reserved) with the button selected. Anything else, including null,
        // shows "预约" (reserve) with the button unselected.
        if ("1".equals(vo.getLivingroomOrder())) {
            orderStatus.setText("已预约");
            orderStatus.setSelected(true);
        } else {
            orderStatus.setText("预约");
            orderStatus.setSelected(false);
        }

        // Both handlers are replaced on every bind and capture the current item.
        itemView.setOnClickListener((v) -> listener.onViewClick(v, this, vo));
        orderStatus.setOnClickListener(v -> listener.onViewClick(v, this, vo));

    }

}
