/*
 * Binds one donation record, a PublicBenefitInfo, to a row with a title, a left image, the
 * donation date and the points. A tap on the row goes to
 * PublicBenefitClickListener.onDonateItemClick with the record's news id. The date is shortened
 * when it falls in the current year.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;

import hisw.com.news_item.view.RoundImageView;

import java.util.Calendar;

import th.eltavo.base.net.ImageLoader;

public class MyDonateViewHolder extends RecyclerView.ViewHolder {

    Context context;

    View llNews;
    TextView tvTitle;
    TextView tvDonateDate;
    TextView tvIntegralCount;

    private RoundImageView ivLeft;
    PublicBenefitClickListener listener;

    public MyDonateViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        llNews = itemView.findViewById(R.id.news_root);
        tvTitle = (TextView) itemView.findViewById(R.id.news_tv_title);
        tvDonateDate = (TextView) itemView.findViewById(R.id.donate_date);
        tvIntegralCount = (TextView) itemView.findViewById(R.id.integral_count);
        ivLeft = (RoundImageView) itemView.findViewById(R.id.news_iv_left);
    }

    public void bindData(final PublicBenefitInfo entity) {
        tvTitle.setText(entity.getTitle());

        ImageLoader.loadLeftImage(ivLeft, entity.getPicUrl());

        // A date in the current year loses its year. For a value shaped yyyy-MM-dd...,
        // substring(5) drops the four year digits and the separator, leaving MM-dd..., and a
        // leading zero on the month is then removed, so 0M-dd shows as M-dd. Dates from other
        // years are shown as stored, and a null donated time throws at startsWith.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        String donatedTime = entity.getDonatedTime();
        if (donatedTime.startsWith(year+"")){
            donatedTime = donatedTime.substring(5);
            if(donatedTime.startsWith("0")){
                tvDonateDate.setText(donatedTime.substring(1));
            }else{
                tvDonateDate.setText(donatedTime);
            }
        }else{
            tvDonateDate.setText(entity.getDonatedTime());
        }

        // Appending an empty string hands setText text, so a numeric points value is not taken as
        // a string resource id.
        tvIntegralCount.setText(entity.getIntegral() + "");
        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The row reports getNewsId, not the public welfare id that the activity card
                    // reports.
                    listener.onDonateItemClick(entity.getNewsId());
                }
            }
        });
    }

    public void setListener(PublicBenefitClickListener listener) {
        this.listener = listener;
    }


}
