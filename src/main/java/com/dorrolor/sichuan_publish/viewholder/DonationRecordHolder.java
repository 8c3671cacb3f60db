/*
 * Renders one donation-record row from a PublicBenefitInfo: an HTML-parsed title, a left image,
 * the creation time as delivered, and the donation count. A row click sends the newsId to a
 * PublicBenefitClickListener. There is no fallback to the public welfare id, so the newsId is
 * passed as is.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;

import hisw.com.news_item.view.RoundImageView;

import th.eltavo.base.net.ImageLoader;

public class DonationRecordHolder extends RecyclerView.ViewHolder {

    Context context;
    View llNews;
    TextView tvTitle;
    private RoundImageView ivLeft;
    TextView donateDate;
    TextView integralCount;
    /**
     * Public, so callers may assign it directly as well as through setListener. It is read at
     * click time either way.
     */
    public PublicBenefitClickListener listener;

    public DonationRecordHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        llNews = (View) itemView.findViewById(R.id.news_root);
        tvTitle = (TextView) itemView.findViewById(R.id.news_tv_title);
        ivLeft = (RoundImageView) itemView.findViewById(R.id.news_iv_left);
        donateDate = (TextView) itemView.findViewById(R.id.donate_date);
        integralCount = (TextView) itemView.findViewById(R.id.integral_count);
    }

    public void bindData(final PublicBenefitInfo entity) {
        //列表标题文本设置，（可根据实际情况更改）
        tvTitle.setText(Html.fromHtml(entity.getTitle()));
        //列表图片设置，（可根据实际情况更改）
        ImageLoader.loadLeftImage(ivLeft, entity.getPicUrl());
        //显示时间，（可根据实际情况更改）
        donateDate.setText(entity.getCreateTime());
        //显示积分总量，（可根据实际情况更改）
        integralCount.setText(entity.getDonationTimes() + "");
        //公益列表点击事件
        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are dropped while no listener is set.
                if (listener != null) {
                    listener.onDonateItemClick(entity.getNewsId());
                }
            }
        });
    }

    public void setListener(PublicBenefitClickListener listener) {
        this.listener = listener;
    }


}
