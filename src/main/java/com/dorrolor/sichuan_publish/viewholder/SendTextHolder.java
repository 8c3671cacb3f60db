/*
 * Displays one sent chat message with the current user's profile. The constructor loads the avatar
 * and nickname once from SPUtils, and bindData sets only the message text, so a recycled holder
 * keeps the profile it read when it was created.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.signature.ObjectKey;
import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

import th.eltavo.base.net.ImageEngine;

public class SendTextHolder extends RecyclerView.ViewHolder {

    TextView contentTview;
    TextView nameTview;
    ImageView my_civ_img;

    Context context;
    public OnCommonClickListener listener;

    public SendTextHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        contentTview = itemView.findViewById(R.id.content);
        nameTview = itemView.findViewById(R.id.name);
        my_civ_img = itemView.findViewById(R.id.my_civ_img);
        // When no headPicTime is stored yet, the current millisecond time is saved, so later
        // holders reuse the same value as the avatar cache key.
        String headPicTime = (String) SPUtils.getInstance().get("headPicTime", "");
        if("".equals(headPicTime)){
            headPicTime=System.currentTimeMillis()+"";
            SPUtils.getInstance().put("headPicTime",headPicTime);
        }
        // The ObjectKey signature is part of the Glide cache key, so the cached headPic is reused
        // until the stored headPicTime changes. One drawable serves as the placeholder, error and
        // fallback image.
        ImageEngine.with(my_civ_img)
                .load(SPUtils.getInstance().get("headPic", ""))
                .signature(new ObjectKey(headPicTime))
                .centerCrop()
                .dontAnimate()
                .error(R.drawable.touxiang)
                .placeholder(R.drawable.touxiang)
                .fallback(R.drawable.touxiang)
                .into(my_civ_img);
        nameTview.setText((CharSequence) SPUtils.getInstance().get("nickName", ""));
    }

    public void bindData(AiHistoryV2Vo aiHistoryV2Vo) {
        String context = aiHistoryV2Vo.getContext();
        contentTview.setText(context);
    }

    public void setListener(OnCommonClickListener onClickListener) {
        this.listener = onClickListener;
    }

}
