/*
 * Feeds a RecyclerView of news entries, optionally preceded by header views. Each adapter position
 * resolves first to a header and then to a list item offset by the header count. getItemViewType
 * maps an item's showtype and newstype strings to a type constant, onCreateViewHolder turns that
 * constant into a layout and holder, and onBindViewHolder dispatches on the holder's class to fill
 * it. Header view types are their keys in headers, which start at 10000 so they stay apart from
 * item types, whose largest constant is 100. Virtual entries show a title and a link that opens
 * SectionActivity for their section.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.SectionActivity;
import com.dorrolor.sichuan_publish.viewholder.NewsActivitiesHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsBaseHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsBigImageHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsLeftImageHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsLiveNowHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsLivePassHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsQaHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsThreeImageHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsTopicHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsTwoImageHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsVideoHolder;
import com.dorrolor.sichuan_publish.viewholder.NewsVrHolder;

import java.util.List;

public class BusinessEntityAdapter extends RecyclerView.Adapter {

    /**
     * Offset for header keys; each header's key also serves as its view type.
     */
    private final int BASE_HEADER = 10000;
    private SparseArrayCompat<View> headers = new SparseArrayCompat<>();

    /*--------- 以下是有关于ItemViewType的常量-----*/
    private final int TYPE_TEXT = 1;        //文本
    private final int TYPE_BIG_IMAGE = 2;       //大图
    private final int TYPE_LEFT_IMAGE = 3;      //左图
    private final int TYPE_TWO_IMAGE = 4;       //两张图
    private final int TYPE_THREE_IMAGE = 5;     //三张图
    private final int TYPE_VIDEO = 6;       //视频
    private final int TYPE_VR = 7;      //vr
    private final int TYPE_QA = 8;      //问答
    private final int TYPE_LIVE_NOW = 9;        //直播中
    private final int TYPE_LIVE_PASS = 12;      //直播过去式
    private final int TYPE_TOPIC = 10;      //话题
    private final int TYPE_ACTIVITIES = 11;     //活动
    private final int TYPE_VIRTUAL = 100;       //虚拟新闻
    /*--------- END-----*/

    private List<NewsListShowV2Vo> lists;
    private Context context;

    public BusinessEntityAdapter(Context context, List<NewsListShowV2Vo> lists) {
        this.context = context;
        this.lists = lists;
    }

    public void addHeaderView(View view) {
        // Keys follow the insertion count, so the first header gets 10000 and the second 10001.
        // Nothing is notified here, so a header added after the list is shown needs a refresh from
        // the caller.
        headers.put(headers.size() + BASE_HEADER, view);
    }

    @Override
    public int getItemCount() {

        // Headers and items share one position range; for example, 2 headers and 5 items give 7
        // positions.
        return lists.size() + headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Index into lists; with 2 headers, position 3 maps to item 1. It is only used after the
        // header check below.
        int p = position - headers.size();
        if (position < headers.size()) {
            return headers.keyAt(position);
        }
        // Showtype is compared before newstype; a null showtype falls through to the newstype
        // checks.
        if ("-5".equals(lists.get(p).getShowtype())) {
            return TYPE_VIRTUAL;
        } else {
            // From here on newstype must be non-null, since equals is called on it directly. Each
            // branch picks a fixed type regardless of showtype, except newstype 15.
            if (lists.get(p).getNewstype().equals("3")) {
                return TYPE_VIDEO;
            } else if (lists.get(p).getNewstype().equals("12") || lists.get(p).getNewstype().equals("13")) {
                return TYPE_BIG_IMAGE;
            } else if (lists.get(p).getNewstype().equals("16")) {
                return TYPE_TOPIC;
            } else if (lists.get(p).getNewstype().equals("9")) {
                return TYPE_ACTIVITIES;
            } else if (lists.get(p).getNewstype().equals("11")) {
                return TYPE_LIVE_PASS;
            } else if (lists.get(p).getNewstype().equals("15")) {
                // Live entries (newstype 15) show as live-now only when showtype is "8", and as
                // past live otherwise.
                if (lists.get(p).getShowtype() != null && lists.get(p).getShowtype().equals("8")) {
                    return TYPE_LIVE_NOW;
                } else {
                    return TYPE_LIVE_PASS;
                }
            } else if (lists.get(p).getNewstype().equals("17")) {
                return TYPE_QA;
            } else {
                // Remaining items use showtype itself as the view type, so it must parse as an
                // integer. For example, "4" gives TYPE_TWO_IMAGE and "5" gives TYPE_THREE_IMAGE,
                // while a number with no matching case falls to the text layout in
                // onCreateViewHolder.
                return Integer.valueOf(lists.get(p).getShowtype());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Header types are checked before the switch, so a header key is never treated as an item
        // type.
        if (headers.get(viewType) != null) {
            return new HeaderViewHolder(headers.get(viewType));
        }

        switch (viewType) {
            case TYPE_BIG_IMAGE:
                view = LayoutInflater.from(context).inflate(R.layout.item_news_big_image, parent, false);
                return new NewsBigImageHolder(view);
            case TYPE_LEFT_IMAGE:
                view = LayoutInflater.from(context).inflate(R.layout.item_news_left_image, parent, false);
                return new NewsLeftImageHolder(view);
            case TYPE_TWO_IMAGE:
                view = LayoutInflater.from(context).inflate(R.layout.item_news_two_image, parent, false);
                return new NewsTwoImageHolder(view);
            case TYPE_THREE_IMAGE:
                view = LayoutInflater.from(context).inflate(R.layout.item_news_three_image, parent, false);
                return new NewsThreeImageHolder(view);
            case TYPE_VR:
                view = LayoutInflater.from(context).inflate(R.layout.item_news_vr, parent, false);
                return new NewsVrHolder(view);
            case TYPE_QA:
                view = LayoutInflater.from(context).inflate(R.layout.item_news_qa, parent, false);
                return new NewsQaHolder(view);
            case TYPE_VIDEO:
                view = LayoutInflater.from(context).inflate(R.layout.item_news_video, parent, false);
                return new NewsVideoHolder(view);
            case TYPE_LIVE_NOW:
                view = LayoutInflater.from(context).inflate(R.layout.item_live_detail_now, parent, false);
                return new NewsLiveNowHolder(view);
            case TYPE_LIVE_PASS:
                view = LayoutInflater.from(context).inflate(R.layout.item_new_live_pass, parent, false);
                return new NewsLivePassHolder(view);
            case TYPE_TOPIC:
                view = LayoutInflater.from(context).inflate(R.layout.item_topic_detail, parent, false);
                return new NewsTopicHolder(view);
            case TYPE_ACTIVITIES:
                view = LayoutInflater.from(context).inflate(R.layout.item_activities_detail, parent, false);
                return new NewsActivitiesHolder(view);
            case TYPE_VIRTUAL:
                view = LayoutInflater.from(context).inflate(R.layout.item_virtual_news_type, parent, false);
                return new TypeViewHolder(view);
            case TYPE_TEXT:
            // TYPE_TEXT and any unlisted type, such as a raw showtype with no case above, get the
            // plain text layout.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_news_text, parent, false);
                return new NewsBaseHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int po) {
        // Uses the same header offset as getItemViewType; p is final so the click listener below
        // can capture it.
        final int p = po - headers.size();
        int count = lists.size();

        int flag;
        // flag is 2 when the adapter position equals lists.size() - 1 and 1 otherwise, and is
        // passed to the holders whose bindData takes it. For example, with no headers and 5 items,
        // only position 4 gets 2.
        if (po == (count - 1)) {
            flag = 2;
        } else {
            flag = 1;
        }

        // Header rows hold a ready view and need no binding. Returning here also keeps the
        // negative p of a header position from indexing lists.
        if (holder instanceof HeaderViewHolder) {
            return;
        }

        if (holder instanceof TypeViewHolder) {
            TypeViewHolder twHolder = (TypeViewHolder) holder;
            twHolder.tvName.setText(lists.get(p).getTitle());
            twHolder.tvGoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SectionActivity.class);
                    intent.putExtra("type", "3");
                    // The section id is turned into a string, and SectionActivity receives it as
                    // the keyword, with type "3".
                    intent.putExtra("keyword", lists.get(p).getSectionid() + "");
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof NewsLiveNowHolder) {
            NewsLiveNowHolder lnHolder = (NewsLiveNowHolder) holder;
            lnHolder.bindData(lists.get(p));
        } else if (holder instanceof NewsLivePassHolder) {
            NewsLivePassHolder lnHolder = (NewsLivePassHolder) holder;
            lnHolder.bindData(lists.get(p));
        } else if (holder instanceof NewsVideoHolder) {
            NewsVideoHolder nvHolder = (NewsVideoHolder) holder;
            nvHolder.bindData(lists.get(p), flag);
        } else if (holder instanceof NewsBigImageHolder) {
            NewsBigImageHolder nbHolder = (NewsBigImageHolder) holder;
            nbHolder.bindData(lists.get(p), flag);
        } else if (holder instanceof NewsLeftImageHolder) {
            NewsLeftImageHolder nlHolder = (NewsLeftImageHolder) holder;
            nlHolder.bindData(lists.get(p), flag);
        } else if (holder instanceof NewsQaHolder) {
            NewsQaHolder nlHolder = (NewsQaHolder) holder;
            nlHolder.bindData(lists.get(p));
        } else if (holder instanceof NewsThreeImageHolder) {
            NewsThreeImageHolder n = (NewsThreeImageHolder) holder;
            n.bindData(lists.get(p), flag);
        } else if (holder instanceof NewsTwoImageHolder) {
            NewsTwoImageHolder tn = (NewsTwoImageHolder) holder;
            tn.bindData(lists.get(p), flag);
        } else {
            // Any holder not matched above lands here and is cast to NewsBaseHolder, so every
            // other holder class created in onCreateViewHolder has to be one.
            NewsBaseHolder bh = (NewsBaseHolder) holder;
            bh.bindData(lists.get(p), flag);
        }
    }

    /**
     * Holder for virtual entries: tvName shows the entry title and tvGoto carries the click that
     * opens the section.
     */
    class TypeViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvGoto;

        public TypeViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.virtual_news_type);
            tvGoto = (TextView) itemView.findViewById(R.id.virtual_news_goto);
        }
    }

    /**
     * Wraps a view passed to addHeaderView; the same stored view object backs the holder each time
     * its type is created.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View header) {
            super(header);
        }
    }
}
