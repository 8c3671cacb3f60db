/*
 * Shows one contact entry by loading its picture and making the contact text clickable. A click
 * reports the entry's phone number to an OnContactUsListener. The listener is read when the click
 * happens, so setClickListener can be called before or after bindData.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.ContactUsBean;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnContactUsListener;

import th.eltavo.base.net.ImageLoader;

public class ContactUsViewHolder extends RecyclerView.ViewHolder {

    Context context;
    private ImageView contactImage;
    TextView contact;
    OnContactUsListener clickListener;

    public ContactUsViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        contactImage = (ImageView) itemView.findViewById(R.id.contact_image);
        contact = (TextView) itemView.findViewById(R.id.contact);
    }

    public void bindData(final ContactUsBean contactUsBean) {
        //设置列表详情的图片（可根据实际情况更改）
        ImageLoader.loadBigImage(contactImage, contactUsBean.getContactUsPicUrl());
        //点击电话号码的点击事件
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps on the number are ignored.
                if (clickListener != null) {
                    clickListener.onTelPhoneClick(contactUsBean.getPhoneNumber());
                }
            }
        });
    }

    public void setClickListener(OnContactUsListener clickListener) {
        this.clickListener = clickListener;
    }
}
