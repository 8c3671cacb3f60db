/*
 * Lists search-history strings and shows at most the first five. The caller's list is kept by
 * reference, so additions appear on the next refresh. Rows are recycled through a holder stored as
 * the view's tag.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrolor.sichuan_publish.R;

import java.util.List;

public class SearchRecordsAdapter extends BaseAdapter {
    private Context context;
    private List<String> searchRecordsList;
    private LayoutInflater inflater;
    
    public SearchRecordsAdapter(Context context, List<String> searchRecordsList){
        this.context = context;
        this.searchRecordsList = searchRecordsList;
        inflater = LayoutInflater.from(context);
    }
    
    
    @Override
    public int getCount() {
        // Caps the row count at 5: with 8 records only positions 0 to 4 are shown, and with 3
        // records all 3 are shown.
        return searchRecordsList.size() > 5 ? 5 : searchRecordsList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for an empty list; otherwise i must be a valid index.
        return searchRecordsList.size() == 0 ? null : searchRecordsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated without a parent, so the root attributes of the layout are not applied and
            // the list supplies default layout params.
            convertView = inflater.inflate(R.layout.search_history_item, null);
            holder.recordTv = (TextView)convertView.findViewById(R.id.search_content_tv);
            convertView.setTag(holder);
        }else{
            // A reused row gets its holder back from the tag and skips the view lookup.
            holder = (ViewHolder) convertView.getTag();
        }
        final String content = searchRecordsList.get(i);
        holder.recordTv.setText(content);
        return convertView;
    }

    private class ViewHolder{
        public TextView recordTv;
    }
}
