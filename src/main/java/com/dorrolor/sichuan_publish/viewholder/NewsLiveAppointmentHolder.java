/*
 * Binds one live-appointment row: a small picture, the title, the show time and an order-status
 * label. The label's text and selected state reflect livingroomOrder. The listener is fixed at
 * construction. Both the whole row and the status label report to the same onViewClick, passing
 * the clicked view, this holder and the item, so the receiver can tell the two apart by the view.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

public class NewsLiveAppointmentHolder extends RecyclerView.ViewHolder {

    private ImageView newsPic;

    private TextView newsTitle;

    private TextView publishTime;

    private TextView orderStatus;

    private OnViewClickListener listener;


    public NewsLiveAppointmentHolder(View view, OnViewClickListener listener){
        super(view);
        this.listener = listener;
        newsPic = view.findViewById(R.id.item_live_news_appointment_pic);
        newsTitle = view.findViewById(R.id.item_live_news_appointment_title);
        publishTime = view.findViewById(R.id.item_live_news_appointment_time);
        orderStatus = view.findViewById(R.id.item_live_news_appointment_order);
    }

    /**
     * 数据绑定
     * @param vo 直播预约
     */
    public void bindData(NewsListShowV2Vo vo){
        ImageLoader.loadSmallImage(newsPic, vo.getPicurl());
        newsTitle.setText(vo.getTitle());
        publishTime.setText(vo.getShowtime());
        // Only "1" counts as ordered, giving 已预约 with the selected state on. Any other value, null
        // included, gives 预约 with the selected state off.
        if("1".equals(vo.getLivingroomOrder())) {
            orderStatus.setText("已预约");
            orderStatus.setSelected(true);
        } else {
            orderStatus.setText("预约");
            orderStatus.setSelected(false);
        }
        // The lambdas are rebuilt on each bind, so a recycled row passes the item it currently
        // shows.
        itemView.setOnClickListener((v) -> {
            listener.onViewClick(v, this, vo);
        });
        orderStatus.setOnClickListener((v) -> {
            listener.onViewClick(v, this, vo);
        });
    }
}
