/*
 * Binds a two-image row. bindData loads the donation and commonweal pictures from the bean. It
 * sends taps on the donation image to onDonateClick and taps on the other image to
 * onPublicWelfarecClick. The listener field is read only when a tap happens, so setClickListener
 * can be called before or after bindData.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.BenefitOperationBean;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnBenefitOpetionListener;

import th.eltavo.base.net.ImageLoader;

/**
 * 公益
 */

public class BenefitOpetionViewHolder extends RecyclerView.ViewHolder {

    ImageView donateImage;
    ImageView benefitImage;
    OnBenefitOpetionListener clickListener;
    Context context;

    public BenefitOpetionViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        donateImage = (ImageView) itemView.findViewById(R.id.donate_image);
        benefitImage = (ImageView) itemView.findViewById(R.id.benefit_image);

    }

    /**
     * Both images go through the large-image loader. The click handlers capture no bean data, so
     * rebinding replaces them with equivalent handlers and only the pictures change.
     */
    public void bindData(BenefitOperationBean benefitOperationBean) {
        ImageLoader.loadBigImage(donateImage, benefitOperationBean.getDonationPicUrl());
        ImageLoader.loadBigImage(benefitImage, benefitOperationBean.getStartCommonwealPicUrl());
        donateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that arrives before any listener is set does nothing.
                if (clickListener != null) {
                    clickListener.onDonateClick();
                }
            }
        });
        benefitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPublicWelfarecClick();
                }
            }
        });

    }

    public void setClickListener(OnBenefitOpetionListener listener) {
        this.clickListener = listener;
    }
}
