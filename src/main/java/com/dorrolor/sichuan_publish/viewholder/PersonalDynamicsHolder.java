/*
 * Binds a personal activity row showing date, title and picture, and forwards clicks on the row to
 * an OnCommonClickListener.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

import th.eltavo.base.net.ImageEngine;

public class PersonalDynamicsHolder extends RecyclerView.ViewHolder {
    TextView tvDate;
    TextView tvTitle;
    ImageView ivPic;
    LinearLayout linearLayout;

    private OnCommonClickListener listener;

    public PersonalDynamicsHolder(View itemView) {
        super(itemView);
        tvDate = itemView.findViewById(R.id.tv_personal_dynamics_date);
        tvTitle = itemView.findViewById(R.id.tv_personal_dynamics_title);
        ivPic = itemView.findViewById(R.id.iv_personal_dynamics_pic);
        linearLayout = itemView.findViewById(R.id.ll_personal_dynamics);
    }

    public void bindData(NewsListShowV2Vo data) {
        tvDate.setText(data.getShowtime());
        tvTitle.setText(data.getTitle());

        // The avatar drawable serves as placeholder, error and fallback image, so a missing or
        // failed URL still shows something. dontAnimate skips the fade when a recycled row swaps
        // images.
        ImageEngine.with(ivPic).load(data.getPicurl()).centerCrop().dontAnimate()
                .error(R.drawable.touxiang).placeholder(R.drawable.touxiang)
                .fallback(R.drawable.touxiang).into(ivPic);
        // The listener is checked at bind time, so setListener must come before bindData for
        // clicks to work. Without a listener no click handler is attached, and one set by an
        // earlier bind stays on the view.
        if (listener != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(data);
                }
            });
        }
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }
}
