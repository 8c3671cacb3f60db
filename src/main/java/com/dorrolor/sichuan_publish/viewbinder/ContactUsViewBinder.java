/*
 * Inflates contact_us into a ContactUsViewHolder and, on each bind, gives it the current
 * OnContactUsListener and then the whole ContactUsBean. The listener field stays null until
 * setListener is called and is read only when a row is bound.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.ContactUsBean;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnContactUsListener;
import com.dorrolor.sichuan_publish.viewholder.ContactUsViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ContactUsViewBinder extends ItemViewBinder<ContactUsBean, ContactUsViewHolder> {

    @Override
    protected ContactUsViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.contact_us, parent, false);
        return new ContactUsViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ContactUsViewHolder holder, ContactUsBean contactUsBean) {
        // The listener is reapplied before the data on every bind, so recycled rows always carry
        // the current listener.
        holder.setClickListener(listener);
        holder.bindData(contactUsBean);
    }

    private OnContactUsListener listener;

    public void setListener(OnContactUsListener listener) {
        this.listener = listener;
    }
}
