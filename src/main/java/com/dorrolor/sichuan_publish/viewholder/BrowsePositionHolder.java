/*
 * Wraps a clickable browse-position row and forwards taps on its layout to
 * HotNewsClickListener.browsePositionClick. The bound BrowsePosition is never read, so bindData
 * only attaches the click handler.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.BrowsePosition;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;

/**
 * 浏览位置
 */

public class BrowsePositionHolder extends RecyclerView.ViewHolder {

    private LinearLayout brosePostion;

    private HotNewsClickListener listener;

    public BrowsePositionHolder(View itemView) {
        super(itemView);
        brosePostion = (LinearLayout) itemView.findViewById(R.id.browse_postiont);
    }

    public void bindData(BrowsePosition browsePosition) {
        brosePostion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up when the tap happens, so setListener may come before
                // or after bindData; a null listener makes the tap a no-op.
                if (listener != null) {
                    listener.browsePositionClick();
                }
            }
        });
    }

    public void setListener(HotNewsClickListener listener) {
        this.listener = listener;
    }
}
