/*
 * Binds search-history strings into rows through a base class that holds the data list, the holder
 * and the item listener. Each row shows the record text next to a delete control. Tapping the text
 * reports the record through RvItemOnclick, and tapping delete reports it through deletOnclick.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrolor.sichuan_publish.R;

import java.util.List;

/**
 * 搜索记录适配器
 */
public class SeachRecordAdapter extends BaseRecycleAdapter<String> {


    public SeachRecordAdapter(List<String> datas, Context context) {
        super(datas, context);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {

        TextView textView = (TextView) holder.getView(R.id.tv_record);
        // final so both click listeners capture the string bound now; when a recycled row is bound
        // again it gets new listeners with its new string.
        final String searchKey = datas.get(position);

        textView.setText(searchKey);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The null check lets rows be shown and tapped before any listener is registered.
                if (mRvItemOnclickListener != null) {
                    mRvItemOnclickListener.RvItemOnclick(searchKey);
                }
            }
        });

        // The delete control only reports the key; removing it from datas is left to the listener.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRvItemOnclickListener != null) {
                    mRvItemOnclickListener.deletOnclick(searchKey);
                }
            }
        });


    }

    /**
     * The row layout must contain tv_record and tv_delete, which bindData looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.search_item;
    }

}
