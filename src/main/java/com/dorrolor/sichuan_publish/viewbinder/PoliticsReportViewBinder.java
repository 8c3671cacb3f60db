/*
 * Builds list rows for PoliticsReport items from politics_report_layout, wiring each
 * PoliticsReportHolder to a PoliticsClickListener on every bind.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.PoliticsReport;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PoliticsClickListener;
import com.dorrolor.sichuan_publish.viewholder.PoliticsReportHolder;

import me.drakeet.multitype.ItemViewBinder;

//时政-时政专栏item
public class PoliticsReportViewBinder extends ItemViewBinder<PoliticsReport, PoliticsReportHolder> {
    /**
     * Read at bind time, so it should be set before the adapter binds rows; if it is never set,
     * the holder receives null.
     */
    private PoliticsClickListener listener;

    @Override
    protected PoliticsReportHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.politics_report_layout, parent, false);
        return new PoliticsReportHolder(root);
    }

    @Override
    protected void onBindViewHolder(PoliticsReportHolder holder, PoliticsReport item) {
        holder.setListener(listener);
        // The listener is given before bindData, so it is already in place when the holder fills
        // its views.
        holder.bindData(item);
    }

    public void setListener(PoliticsClickListener listener) {
        this.listener = listener;
    }
}
