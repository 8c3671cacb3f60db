/*
 * Shows a row containing a nested horizontal list of report items and a "more" link. The
 * constructor builds a MultiTypeAdapter once per holder and registers PoliticsHorizontalViewBinder
 * for NewsListShowV2Vo items. Each call to bindData passes the holder's current listener to that
 * binder, fills the adapter from the report, and wires the "more" link. Call setListener before
 * bindData, because the binder only receives the listener when bindData runs.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.PoliticsReport;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.PoliticsClickListener;
import com.dorrolor.sichuan_publish.viewbinder.PoliticsHorizontalViewBinder;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PoliticsReportHolder extends RecyclerView.ViewHolder {

    /**
     * Created once in the constructor and reused on every bind; bindData only swaps its items.
     */
    private MultiTypeAdapter multiTypeAdapter;

    /**
     * Kept as a field so bindData can hand it the listener on each bind, not only once at
     * construction.
     */
    private PoliticsHorizontalViewBinder newsHorizontalViewBinder;

    Context context;
    RecyclerView recyclerView;
    TextView authorityMore;

    private PoliticsClickListener listener;

    public PoliticsReportHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.report_list);
        authorityMore = itemView.findViewById(R.id.more_authority);

        multiTypeAdapter = new MultiTypeAdapter();
        newsHorizontalViewBinder = new PoliticsHorizontalViewBinder();
        multiTypeAdapter.register(NewsListShowV2Vo.class, newsHorizontalViewBinder);
        recyclerView.setAdapter(multiTypeAdapter);
    }


    public void bindData(PoliticsReport politicsReport) {
        newsHorizontalViewBinder.setListener(listener);
        authorityMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so a listener set after binding
                // still receives "more" clicks.
                if (listener != null) {
                    listener.onAuthorityMoreClick();
                }
            }
        });
        List<NewsListShowV2Vo> authorityReports = politicsReport.getReportList();
        // A null or empty report list leaves the adapter's current items and display in place.
        if (authorityReports!=null&&authorityReports.size()>0){
            multiTypeAdapter.setItems(authorityReports);
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(PoliticsClickListener listener) {
        this.listener = listener;
    }
}
