/*
 * Renders one chat-history entry as a nested RecyclerView with up to five section rows: news, web
 * apps, files, unscrambles and asks, in that order. For each non-empty list in the entry's
 * AichatHistoryV2Vo, bindData builds a section bean and copies in the entry's freshness, count and
 * search key. It registers a view binder that holds the current click listener for that bean class
 * and appends the bean to the shared items list. It then sets the bottom bar from whether any
 * section is long and whether a key is present. The adapter and items list are created once in the
 * constructor and reused by every bind.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.app.base.bean.AichatAsks;
import com.dorrolor.app.base.bean.AichatFiles;
import com.dorrolor.app.base.bean.AichatHistoryV2Vo;
import com.dorrolor.app.base.bean.AichatNews;
import com.dorrolor.app.base.bean.AichatUnscrambles;
import com.dorrolor.app.base.bean.AichatWebapps;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.WebappInfo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.IntelligentClickListener;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveChatAsksViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveChatFilesViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveChatNewsViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveChatUnscramblesViewBinder;
import com.dorrolor.sichuan_publish.viewbinder.ReceiveChatWebappViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ReceiveChatInfoHolder extends RecyclerView.ViewHolder {

    Context context;
    RecyclerView recyclerView;
    TextView refreshTv;
    TextView promptTv;
    View line;
    LinearLayout bottomLayout;
    IntelligentClickListener clickListener;
    /**
     * This adapter is created once; bindData registers new binders on it on every call.
     */
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * This is the same list object given to the adapter, so clearing it and adding to it change
     * what the adapter shows once it is notified.
     */
    private List<Object> items;

    public ReceiveChatInfoHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        recyclerView = (RecyclerView)itemView.findViewById(R.id.news_list);
        refreshTv = (TextView)itemView.findViewById(R.id.refresh_tv);
        promptTv = (TextView)itemView.findViewById(R.id.prompt_tv);
        line = (View)itemView.findViewById(R.id.line);
        bottomLayout = (LinearLayout)itemView.findViewById(R.id.bottom_layout);
        multiTypeAdapter = new MultiTypeAdapter();
        items = new ArrayList<>();
        // The adapter holds this list by reference. bindData only changes it in place and never
        // replaces it.
        multiTypeAdapter.setItems(items);
        recyclerView.setAdapter(multiTypeAdapter);
    }

    public void bindData(AiHistoryV2Vo aichathistory) {
        if (items != null) {
            // Clears the previous entry's sections so a recycled row does not append to them.
            items.clear();
        }
        // Each section has one flag for whether it passes its length threshold. isShow records
        // whether any section was added at all.
        boolean isLongNews=false;
        boolean isLongWebapp=false;
        boolean isLongFiles=false;
        boolean isLongUnscramble=false;
        boolean isLongAsk=false;
        boolean isShow=false;
        String key = aichathistory.getSearchKey();

        AichatHistoryV2Vo aichatHistoryV2Vo = aichathistory.getAichatHistoryV2Vo();
        List<NewsListShowV2Vo> newsLists = aichatHistoryV2Vo.getNewsList();
        if (newsLists != null && newsLists.size() > 0) {
            isShow = true;
            AichatNews aichatNews = new AichatNews();
            aichatNews.setNewsList(newsLists);
            aichatNews.setFresh(aichathistory.isFresh());
            aichatNews.setResheCount(aichathistory.getResheCount());
            aichatNews.setSearchKey(aichathistory.getSearchKey());
            items.add(aichatNews);
            ReceiveChatNewsViewBinder binder = new ReceiveChatNewsViewBinder();
            // The binder receives the listener held at this moment, so setClickListener must run
            // before bindData for section taps to reach it.
            binder.setOnClickListener(clickListener);
            multiTypeAdapter.register(AichatNews.class, binder);
            // News counts as long above three items: 4 items are long, 3 are not.
            if (newsLists.size()>3){
                isLongNews=true;
            }
        }
        List<WebappInfo> webappLists = aichatHistoryV2Vo.getWebappList();
        if (webappLists != null && webappLists.size() > 0) {
            isShow = true;
            AichatWebapps aichatwebapps = new AichatWebapps();
            aichatwebapps.setWebappList(webappLists);
            aichatwebapps.setFresh(aichathistory.isFresh());
            aichatwebapps.setResheCount(aichathistory.getResheCount());
            aichatwebapps.setSearchKey(aichathistory.getSearchKey());
            items.add(aichatwebapps);
            ReceiveChatWebappViewBinder binder = new ReceiveChatWebappViewBinder();
            binder.setOnClickListener(clickListener);
            multiTypeAdapter.register(AichatWebapps.class, binder);
            // Web apps use a higher threshold of more than five: 6 are long, 5 are not.
            if (webappLists.size()>5){
                isLongWebapp=true;
            }
        }
        List<NewsListShowV2Vo> fileLists = aichatHistoryV2Vo.getFileList();
        if (fileLists != null && fileLists.size() > 0) {
            isShow = true;
            AichatFiles aichatFiles = new AichatFiles();
            aichatFiles.setFileList(fileLists);
            aichatFiles.setFresh(aichathistory.isFresh());
            aichatFiles.setResheCount(aichathistory.getResheCount());
            aichatFiles.setSearchKey(aichathistory.getSearchKey());
            items.add(aichatFiles);
            ReceiveChatFilesViewBinder binder = new ReceiveChatFilesViewBinder();
            binder.setOnClickListener(clickListener);
            multiTypeAdapter.register(AichatFiles.class, binder);
            // Files count as long above three, the same threshold as news.
            if (fileLists.size()>3){
                isLongFiles=true;
            }
        }
        List<NewsListShowV2Vo> unscrambleLists = aichatHistoryV2Vo.getUnscramble();
        if (unscrambleLists != null && unscrambleLists.size() > 0) {
            isShow = true;
            AichatUnscrambles aichatUnscrambles = new AichatUnscrambles();
            aichatUnscrambles.setUnscramble(unscrambleLists);
            aichatUnscrambles.setFresh(aichathistory.isFresh());
            aichatUnscrambles.setResheCount(aichathistory.getResheCount());
            aichatUnscrambles.setSearchKey(aichathistory.getSearchKey());
            items.add(aichatUnscrambles);
            ReceiveChatUnscramblesViewBinder binder = new ReceiveChatUnscramblesViewBinder();
            binder.setOnClickListener(clickListener);
            multiTypeAdapter.register(AichatUnscrambles.class, binder);
            // Unscrambles count as long above three items.
            if (unscrambleLists.size()>3){
                isLongUnscramble=true;
            }
        }
        List<NewsListShowV2Vo> askList = aichatHistoryV2Vo.getAskList();
        if (askList != null && askList.size() > 0) {
            isShow = true;
            AichatAsks aichatAsks = new AichatAsks();
            aichatAsks.setAskList(askList);
            aichatAsks.setFresh(aichathistory.isFresh());
            aichatAsks.setResheCount(aichathistory.getResheCount());
            aichatAsks.setSearchKey(aichathistory.getSearchKey());
            items.add(aichatAsks);
            ReceiveChatAsksViewBinder binder = new ReceiveChatAsksViewBinder();
            binder.setOnClickListener(clickListener);
            multiTypeAdapter.register(AichatAsks.class, binder);
            // Asks count as long above three items.
            if (askList.size()>3){
                isLongAsk=true;
            }
        }

        // When every section is empty, the bottom bar is hidden and the adapter is told that the
        // cleared list is now empty.
        if (isShow){
            // One long section is enough. For example, 2 news items and 4 asks give isLong true,
            // because of the asks.
            boolean isLong=isLongNews||isLongWebapp||isLongFiles||isLongUnscramble||isLongAsk;
            // A long section with a non-empty key shows the bar. A fresh entry with a zero count
            // gets the prompt; otherwise the refresh link appears. For example, 6 web apps, key
            // set and isFresh false show the refresh link.
            if (isLong && key != null && !"".equals(key)) {
                bottomLayout.setVisibility(View.VISIBLE);
                if (aichathistory.isFresh() && aichathistory.getResheCount() == 0) {
                    refreshTv.setVisibility(View.GONE);
                    promptTv.setVisibility(View.VISIBLE);
                } else {
                    refreshTv.setVisibility(View.VISIBLE);
                    promptTv.setVisibility(View.GONE);
                }
            } else if (key != null && !"".equals(key)) {
                bottomLayout.setVisibility(View.VISIBLE);
                refreshTv.setVisibility(View.GONE);
                promptTv.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
            multiTypeAdapter.notifyDataSetChanged();
        } else {
            bottomLayout.setVisibility(View.GONE);
            multiTypeAdapter.notifyDataSetChanged();
        }

        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Reads the listener when tapped and passes the key captured at bind time, the
                    // entry's page, true and its id.
                    clickListener.refreshNews(key,aichathistory.getPage(),true,aichathistory.getId());
            }
        });
    }

    /**
     * The section binders copy this value during bindData, while the refresh handler reads it on
     * each tap. Both need it set before bindData.
     */
    public void setClickListener(IntelligentClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
