/*
 * Shows a top news block: the first item of the list goes in a fixed title line and the remaining
 * items rotate in a CustomTextSwitcher below it. bindData picks which of the two rows are visible
 * from the list size. It wires taps on either row to a HotNewsClickListener with the tapped item's
 * nid and newstype.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.TopNews;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.view.CustomTextSwitcher;

import java.util.LinkedList;
import java.util.List;

public class TopNewsListHolder extends RecyclerView.ViewHolder {
    CustomTextSwitcher textSwitcher;
    TextView newsTitle;
    Context context;

    LinearLayout firstLLTopNews;
    LinearLayout secondLLTopNews;

    private HotNewsClickListener listener;

    public TopNewsListHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        textSwitcher = itemView.findViewById(R.id.news_title_switcher);
        // Each TextView the switcher uses is built here: 14sp, monospace, one line ending in an
        // ellipsis, no font padding and dark grey text.
        textSwitcher.setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setTextSize(14);

            textView.setTypeface(Typeface.MONOSPACE);
            textView.setLines(1);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setIncludeFontPadding(false);
            textView.setTextColor(0xFF3A3A3A);
            return textView;
        });
        newsTitle = itemView.findViewById(R.id.news_title);

        firstLLTopNews = itemView.findViewById(R.id.top_news);
        secondLLTopNews = itemView.findViewById(R.id.top_news_switcher);
    }

    public void bindData(TopNews topNews) {
        List<NewsListShowV2Vo> topNewsList = topNews.getTopNewsList();
        // Null or empty hides both rows. One item shows only the title row and gives the switcher
        // an empty list. Two or more show both rows, e.g. four items put item 0 in the title and
        // items 1 to 3 in the switcher.
        if (topNewsList!= null &&  topNewsList.size() != 0){
            if (topNewsList.size() == 1){
                firstLLTopNews.setVisibility(View.VISIBLE);
                secondLLTopNews.setVisibility(View.GONE);
                newsTitle.setText(topNewsList.get(0).getTitle());
                textSwitcher.setNewsList(new LinkedList<>());;
            }else {
                firstLLTopNews.setVisibility(View.VISIBLE);
                secondLLTopNews.setVisibility(View.VISIBLE);
                newsTitle.setText(topNewsList.get(0).getTitle());
                // subList is a view backed by topNewsList rather than a copy.
                textSwitcher.setNewsList(topNewsList.subList(1, topNewsList.size()));
            }
        }else {
            firstLLTopNews.setVisibility(View.GONE);
            secondLLTopNews.setVisibility(View.GONE);
            textSwitcher.setNewsList(new LinkedList<>());;
        }

        newsTitle.setOnClickListener(v -> {
            // Both handlers read listener at tap time and check the list again, so a tap on an
            // empty or single-item block does nothing.
            if (listener != null && topNewsList != null && topNewsList.size() > 0) {
                listener.onItemClick(newsTitle.getContext(), topNewsList.get(0).getNid(), topNewsList.get(0).getNewstype());
            }
        });
        textSwitcher.setOnClickListener(v -> {
            if (listener != null && topNewsList != null && topNewsList.size() > 1) {
                // The +1 maps an index in the sublist handed to the switcher back to topNewsList,
                // so index 0 there is topNewsList.get(1).
                NewsListShowV2Vo bean = topNewsList.get(textSwitcher.getCurrentIndex() + 1);
                listener.onItemClick(textSwitcher.getContext(), bean.getNid(), bean.getNewstype());
            }
        });
    }

    public void setListener(HotNewsClickListener listener) {
        this.listener = listener;
    }

}
