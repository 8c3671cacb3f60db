/*
 * Shows a push time label, set straight from the PushTime value's text on each bind.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.PushTime;
import com.dorrolor.sichuan_publish.R;

public class PushTimeHolder extends RecyclerView.ViewHolder {

    private TextView pushTimeTv;

    public PushTimeHolder(View itemView) {
        super(itemView);
        pushTimeTv = itemView.findViewById(R.id.push_time);
    }

    public void bindData(PushTime pushTime) {
        pushTimeTv.setText(pushTime.getPushTime());
    }
}
