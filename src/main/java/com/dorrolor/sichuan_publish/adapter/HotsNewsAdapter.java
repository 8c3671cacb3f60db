/*
 * Builds a mixed news feed: an optional banner row, then an optional recommend row, then one row
 * per news item. Each news item's layout is picked from its showtype string. getItemCount,
 * getItemViewType and onBindViewHolder all use the same rule. A banner row is counted only when
 * pagerLists has items, and a recommend row only when recommends has items. A news row's index in
 * lists is its position minus those rows. The setters refill the same list objects handed to the
 * constructor and do not notify, so the caller must call a notify method after changing data.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AppUIV2Vo;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.NewsSectionEntity;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.NewsBaseHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsBigImageHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsLeftImageHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsPagerHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsSectionHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsThreeImageHolder;
import com.dorrolor.sichuan_publish.viewholder.RecommendHolder;

import java.util.List;

public class HotsNewsAdapter extends RecyclerView.Adapter {

    /**
     * Negative ids keep the banner, recommend and header rows apart from news types, which are all
     * positive.
     */
    private final int TYPE_RECOMMEND = -4;
    private final int TYPE_HEADER = -3;
    private final int TYPE_PAGER = -2;

    /**
     * News types share their numbers with the showtype strings that getNewsType maps from, so "5"
     * maps to 5.
     */
    private final int TYPE_TEXT = 1;
    private final int TYPE_BIG_IMAGE = 2;
    private final int TYPE_LEFT_IMAGE = 3;
    private final int TYPE_THREE_IMAGE = 5;
    private final int TYPE_LIVE_SUBSCRIBE = 7;//直播预约
    private final int TYPE_LIVE_NOW = 8;//直播中
    private final int TYPE_LIVE_PASS = 9;//直播回放
    private final int TYPE_QA = 10;//问答
    private final int TYPE_SHORT_VIDEO = 11;//短视频
    private final int TYPE_MICRO_CLASS = 12;//微课
    private final int TYPE_PUBLIC_BENEFIT = 13;//公益
    private final int TYPE_ACTIVITY = 14;//活动
    private final int TYPE_POLICY = 15;//政策条目
    private final int TYPE_PUBLISH = 16;//帐号发布
    private final int TYPE_PUBLISH_BIG_IMAGE = 17;//帐号发布--通铺大图
    private final int TYPE_PUBLISH_RIGHT_IMAGE = 18;//帐号发布--图标在右，文字在左
    private final int TYPE_PUBLISH_THREE_IMAGE = 19;//帐号发布--三图
    private final int TYPE_PUBLISH_ORIGIN_IMAGE = 20;//帐号发布--原图



    private Context context;
    /**
     * The news rows, placed after the optional banner and recommend rows.
     */
    private List<NewsListShowV2Vo> lists;
    /**
     * A non-empty list adds one banner row at position 0.
     */
    private List<NewsListShowV2Vo> pagerLists;
    /**
     * A non-empty list adds one recommend row, right after the banner if there is one, otherwise
     * at position 0.
     */
    private List<AppUIV2Vo> recommends;
    private boolean shown = true;
    /**
     * Only set by the six-argument constructor, and passed to every NewsSectionHolder on bind.
     */
    private List<NewsSectionEntity> publishAccounts;

    public HotsNewsAdapter(Context context, List<NewsListShowV2Vo> hotslists, List<NewsListShowV2Vo> pagerList,
                           List<AppUIV2Vo> recommends,boolean shown) {
        this.context = context;
        lists = hotslists;
        pagerLists = pagerList;
        this.recommends = recommends;
        this.shown = shown;
    }

    public HotsNewsAdapter(Context context, List<NewsListShowV2Vo> hotslists, List<NewsListShowV2Vo> pagerList,
                           List<AppUIV2Vo> recommends, boolean shown, List<NewsSectionEntity> publishAccounts) {
        this.context = context;
        lists = hotslists;
        pagerLists = pagerList;
        this.recommends = recommends;
        this.shown = shown;
        this.publishAccounts = publishAccounts;
    }

    /**
     * Clears and refills the list object held since construction, so any other holder of that list
     * sees the change.
     */
    public void setPagerLists(List<NewsListShowV2Vo> pagerLists) {
        this.pagerLists.clear();
        this.pagerLists.addAll(pagerLists);
    }

    public void setLists(List<NewsListShowV2Vo> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    public void setRecommends(List<AppUIV2Vo> recommends) {
        this.recommends.clear();
        this.recommends.addAll(recommends);
    }

    /**
     * True when a banner row will be shown, which is the same test getItemCount uses.
     */
    public boolean addPager() {
        if (pagerLists.isEmpty())
            return false;
        return true;
    }

    public void setNewsSectionClickListener(NewsSectionChildAdapter.OnNewsSectionClickListener newsSectionClickListener) {
        this.newsSectionClickListener = newsSectionClickListener;
    }

    public void setWidgetClickListener(NewsSectionHolder.OnWidgetClickListener widgetClickListener) {
        this.widgetClickListener = widgetClickListener;
    }

    private NewsSectionChildAdapter.OnNewsSectionClickListener newsSectionClickListener;
    private NewsSectionHolder.OnWidgetClickListener widgetClickListener;

    @Override
    public int getItemCount() {
        // For example, 10 news items with banners and recommends both present give 10 + 1 + 1 = 12
        // rows, and with both lists empty just 10.
        int size = 0;
        if (pagerLists.isEmpty()) {
            size = lists.size();
        } else {
            size = lists.size() + 1;
        }
        if (!recommends.isEmpty()) {
            size += 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("getItemViewType******", position + "");
        // Worked case with both extra rows present: position 0 is the banner, 1 is recommend, and
        // position 5 maps to lists index 5 - 1 - 1 = 3.
        if (!pagerLists.isEmpty()) {
            int poss = position - 1;
            if (position == 0) {
                return TYPE_PAGER;
            } else if (!recommends.isEmpty()) {
                poss = poss - 1;
                if (position == 1) {
                    return TYPE_RECOMMEND;
                } else {
                    return getNewsType(poss);
                }
            } else {
                return getNewsType(poss);
            }
        } else if (!recommends.isEmpty()) {
            int poss = position - 1;
            if (position == 0) {
                return TYPE_RECOMMEND;
            } else {
                return getNewsType(poss);
            }
        } else {
            return getNewsType(position);
        }
    }

    /**
     * Compares showtype strings in turn, so a null showtype throws here, while any unlisted value
     * such as "4" or "6" falls back to plain text.
     */
    private int getNewsType(int position) {
        if (lists.get(position).getShowtype().equals("1")) {
            return TYPE_TEXT;
        } else if (lists.get(position).getShowtype().equals("2")) {
            return TYPE_BIG_IMAGE;
        } else if (lists.get(position).getShowtype().equals("3")) {
            return TYPE_LEFT_IMAGE;
        } else if (lists.get(position).getShowtype().equals("5")) {
            return TYPE_THREE_IMAGE;
        } else if (lists.get(position).getShowtype().equals("7")) {
            return TYPE_LIVE_SUBSCRIBE;
        } else if (lists.get(position).getShowtype().equals("8")) {
            return TYPE_LIVE_NOW;
        } else if (lists.get(position).getShowtype().equals("9")) {
            return TYPE_LIVE_PASS;
        } else if (lists.get(position).getShowtype().equals("10")) {
            return TYPE_QA;
        } else if (lists.get(position).getShowtype().equals("11")) {
            return TYPE_SHORT_VIDEO;
        } else if (lists.get(position).getShowtype().equals("12")) {
            return TYPE_MICRO_CLASS;
        } else if (lists.get(position).getShowtype().equals("13")) {
            return TYPE_PUBLIC_BENEFIT;
        } else if (lists.get(position).getShowtype().equals("14")) {
            return TYPE_ACTIVITY;
        } else if (lists.get(position).getShowtype().equals("15")) {
            return TYPE_POLICY;
        } else if (lists.get(position).getShowtype().equals("16")) {
            return TYPE_PUBLISH;
        } else if (lists.get(position).getShowtype().equals("17")) {
            return TYPE_PUBLISH_BIG_IMAGE;
        } else if (lists.get(position).getShowtype().equals("18")) {
            return TYPE_PUBLISH_RIGHT_IMAGE;
        } else if (lists.get(position).getShowtype().equals("19")) {
            return TYPE_PUBLISH_THREE_IMAGE;
        } else if (lists.get(position).getShowtype().equals("20")) {
            return TYPE_PUBLISH_ORIGIN_IMAGE;
        }

        return TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("onCreateViewHolder****", viewType + "");
        RecyclerView.ViewHolder holder = null;
        // Only banner, recommend, text, big image, left image, three image and publish types get
        // their own layouts.
        switch (viewType) {
            case TYPE_PAGER:
                holder = new NewsPagerHolder(LayoutInflater.from(context).inflate(R.layout.item_news_banner, parent, false));
                break;
            case TYPE_RECOMMEND:
                holder = new RecommendHolder(LayoutInflater.from(context).inflate(R.layout.item_hots_gv_button, parent, false));
                break;
            case TYPE_TEXT:
                holder = new NewsBaseHolder(LayoutInflater.from(context).inflate(R.layout.item_news_text, parent, false));
                break;
            case TYPE_BIG_IMAGE:
                holder = new NewsBigImageHolder(LayoutInflater.from(context).inflate(R.layout.item_news_big_image, parent, false));
                break;
            case TYPE_LEFT_IMAGE:
                holder = new NewsLeftImageHolder(LayoutInflater.from(context).inflate(R.layout.item_news_left_image, parent, false));
                break;
            case TYPE_THREE_IMAGE:
                holder = new NewsThreeImageHolder(LayoutInflater.from(context).inflate(R.layout.item_news_three_image, parent, false));
                break;
            case TYPE_PUBLISH:
                holder = new NewsSectionHolder(LayoutInflater.from(context).inflate(R.layout.item_news_section, parent, false));
                break;
            // Every other type, including the live, video, QA and publish-image variants, is drawn
            // with the plain text row.
            default:
                holder = new NewsBaseHolder(LayoutInflater.from(context).inflate(R.layout.item_news_text, parent, false));
                break;
        }
        return holder;
    }

    /**
     * The section, pager and recommend holders get their lists; a news row gets its item, found as
     * in getItemViewType by taking away the pager and recommend rows above it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A NewsSectionHolder gets the click listeners set before binding, so they are present
        // when its rows are drawn.
        Log.e("onBindViewHolder****", position + "");
        if (holder instanceof NewsSectionHolder) {
            NewsSectionHolder holder1 = (NewsSectionHolder) holder;
            holder1.setListener(widgetClickListener);
            holder1.bindData(publishAccounts, newsSectionClickListener);
        } else if (holder instanceof NewsPagerHolder) {
            NewsPagerHolder holder1 = (NewsPagerHolder) holder;
            holder1.bindData(pagerLists);
        } else if (holder instanceof RecommendHolder) {
            RecommendHolder holder1 = (RecommendHolder) holder;
            holder1.bindData(recommends);
        } else if (holder instanceof NewsBaseHolder) {
            ((NewsBaseHolder) holder).bindData(lists.get(position - (pagerLists.isEmpty() ? 0 : 1) - (recommends.isEmpty() ? 0 : 1)), 1);
        }
    }
}
