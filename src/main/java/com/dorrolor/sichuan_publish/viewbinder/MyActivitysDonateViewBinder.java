/*
 * Maps PublicBenefitInfo items to rows inflated from item_donate_view. The single
 * PublicBenefitClickListener stored here is pushed into MyActivitysDonateViewHolder on every bind,
 * before bindData, so the holder fills the row with the current listener attached.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PublicBenefitClickListener;
import com.dorrolor.sichuan_publish.viewholder.MyActivitysDonateViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MyActivitysDonateViewBinder extends ItemViewBinder<PublicBenefitInfo, MyActivitysDonateViewHolder> {

    /**
     * One listener serves every row, and it stays null until setListener runs, so set it before
     * the list binds.
     */
    private PublicBenefitClickListener listener;

    @Override
    protected MyActivitysDonateViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_donate_view, parent, false);
        return new MyActivitysDonateViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MyActivitysDonateViewHolder holder, @NonNull PublicBenefitInfo item) {
        // Recycled holders get the listener again here, so each bind carries the value held at
        // that time.
        holder.setListener(listener);
        holder.bindData(item);
    }

    public void setListener(PublicBenefitClickListener listener) {
        this.listener = listener;
    }
}
