/*
 * Binds one MyNewsListBean to the item_release_19 row: section avatar and name, subscribe toggle
 * or platform icon, title, a time-and-detail line and up to three content images. The content
 * images come from one pipe-separated picurl string. The host given to the constructor, a Fragment
 * or an Activity, scopes every Glide request. Cast to OnItemChildClickListener, the host also
 * receives taps on the close button, subscribe toggle, avatar and name. Whole-row taps go to an
 * OnItemClickListener, which is wired only if it was set before binding. Subscription state is the
 * bean's sectionsubscribe string, which a toggle tap flips locally.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrolor.app.base.bean.MyNewsListBean;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnItemChildClickListener;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import hisw.com.news_item.view.SubscribeView;

import me.drakeet.multitype.ItemViewBinder;

import th.eltavo.base.net.GlideRoundTransform;

/**
 * 针对——item_release_19 布局文件
 */

public class ViewBinder_Release_19 extends ItemViewBinder<MyNewsListBean, FinalRecyclerViewHolder> {
    /**
     * Row-tap receiver; when it is null during a bind, that row gets no click listener from this
     * binder.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Only one of frg and act is ever set; which one depends on the constructor used.
     */
    private Fragment frg;
    private Activity act;
    /**
     * Held for the Fragment or Activity context.
     */
    private Context mContext;

    /**
     * getContext is read now, so the fragment should already be attached.
     */
    public ViewBinder_Release_19(Fragment fragment) {
        this.frg = fragment;
        mContext = fragment.getContext();
    }

    /**
     * The activity serves as the Context and must implement OnItemChildClickListener.
     */
    public ViewBinder_Release_19(Activity activity) {
        this.act = activity;
        mContext = activity;
    }

    @NonNull
    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Inflated without attaching; the RecyclerView adds the view and the parent only supplies
        // layout params.
        View inflate = layoutInflater.inflate(R.layout.item_release_19, viewGroup, false);
        return new FinalRecyclerViewHolder(inflate);
    }

    /**
     * Every view property is reset on each bind because holders are recycled between beans.
     */
    @Override
    protected void onBindViewHolder(@NonNull final FinalRecyclerViewHolder finalRecyclerViewHolder, @NonNull final MyNewsListBean myNewsListBean) {
        ImageView iv_avatar = (ImageView) finalRecyclerViewHolder.getViewByID(R.id.iv_avatar);
        TextView iv_name = (TextView) finalRecyclerViewHolder.getViewByID(R.id.iv_name);
        final SubscribeView news_subscribe = (SubscribeView) finalRecyclerViewHolder.getViewByID(R.id.news_publish_subscribe);
        FrameLayout fl_close = (FrameLayout) finalRecyclerViewHolder.getViewByID(R.id.fl_close);
        TextView tv_content = (TextView) finalRecyclerViewHolder.getViewByID(R.id.tv_content);
        ImageView iv_content_1 = (ImageView) finalRecyclerViewHolder.getViewByID(R.id.iv_content_1);
        ImageView iv_content_2 = (ImageView) finalRecyclerViewHolder.getViewByID(R.id.iv_content_2);
        ImageView iv_content_3 = (ImageView) finalRecyclerViewHolder.getViewByID(R.id.iv_content_3);
        TextView showtime_and_detail = (TextView) finalRecyclerViewHolder.getViewByID(R.id.showtime_and_detail);
        SectionV2Vo sectionV2Vo = myNewsListBean.getSectionV2Vo();
        // Selected only for the exact value "1"; a null sectionsubscribe reads as not subscribed.
        if (myNewsListBean.getSectionsubscribe() != null && myNewsListBean.getSectionsubscribe().equals("1")) {
            news_subscribe.setSelected(true);
        } else {
            news_subscribe.setSelected(false);
        }
        iv_name.setText(myNewsListBean.getSectionname());//栏目名称
        tv_content.setText(myNewsListBean.getTitle());//文章标题

        // The close tap reports the holder's adapter position at tap time, so a removal made by
        // the host targets the current row.
        fl_close.setOnClickListener(new View.OnClickListener() {//不喜欢
            @Override
            public void onClick(View v) {
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                }
            }
        });

        // The detail line reads showtime + " · " + the text picked by noweditid.
        ImageView iv_category = (ImageView) finalRecyclerViewHolder.getViewByID(R.id.iv_category);
        StringBuilder showtime_detail = new StringBuilder(myNewsListBean.getShowtime());//时间 + 详情
        showtime_detail.append(" · ");
        // Case 0 keeps the subscribe toggle; cases 1 and 2 swap it for a platform icon and their
        // own detail text. Other values change neither view's visibility and leave only the
        // separator after the time. SectionV2Vo must be non-null for cases 0 to 2.
        switch (myNewsListBean.getNoweditid()) {
            case 0:
                news_subscribe.setVisibility(View.VISIBLE);
                iv_category.setVisibility(View.GONE);
                showtime_detail.append(sectionV2Vo.getDetial());
                break;

            case 1:
                news_subscribe.setVisibility(View.GONE);
                iv_category.setVisibility(View.VISIBLE);
                iv_category.setImageResource(R.drawable.icon_wx);
                showtime_detail.append(sectionV2Vo.getWechatdetial());
                break;

            case 2:
                news_subscribe.setVisibility(View.GONE);
                iv_category.setVisibility(View.VISIBLE);
                iv_category.setImageResource(R.drawable.icon_wb);
                showtime_detail.append(sectionV2Vo.getWeibodetial());
                break;
        }
        showtime_and_detail.setText(showtime_detail);

        // The local state flips first, from "1" to "2" or from anything else to "1", so the toggle
        // updates without waiting. The host then gets the bean with the new value.
        news_subscribe.setOnClickListener(new View.OnClickListener() {//更新订阅
            @Override
            public void onClick(View v) {
                //伪更新  1=订阅 2=未订阅
                if (myNewsListBean.getSectionsubscribe() != null && myNewsListBean.getSectionsubscribe().equals("1")) {
                    myNewsListBean.setSectionsubscribe("2");
                    news_subscribe.setSelected(false);
                } else {
                    myNewsListBean.setSectionsubscribe("1");
                    news_subscribe.setSelected(true);
                }
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                }
            }
        });
        // Shares the host callback with the other child taps; the View argument tells which one
        // was tapped.
        iv_avatar.setOnClickListener(new View.OnClickListener() {//栏目ICO
            @Override
            public void onClick(View v) {
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                }
            }
        });
        iv_name.setOnClickListener(new View.OnClickListener() {//栏目名称
            @Override
            public void onClick(View v) {
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                }
            }
        });
        //图片 SRC
        // 以下是栏目 ICO
        RequestOptions options = new RequestOptions();
        // The section icon uses icon_push as both placeholder and error image.
        options = options.error(R.drawable.icon_push).placeholder(R.drawable.icon_push).circleCrop().centerCrop();
        // 以下是内容 ICO
        RequestOptions options2 = new RequestOptions().placeholder(R.drawable.moren750)
                .error(R.drawable.moren750).centerCrop();
        // Content images use moren750 for loading and failure, then GlideRoundTransform(2).
        options2 = options2.transform(new GlideRoundTransform(2));
        // split takes a regex, so the pipe is escaped. "a|b" gives two URLs, and trailing empty
        // pieces are dropped, so "a|b|" also gives two. getPicurl must not be null.
        String[] split1 = myNewsListBean.getPicurl().split("\\|");
        // The Activity branch runs only when no Fragment was given; requests then follow the
        // activity's lifecycle.
        if (frg == null && act != null) {
            Glide.with(act).load(myNewsListBean.getSectionico()).apply(options).into(iv_avatar);
            // Only lengths 1 to 3 load anything. With four or more URLs, none of the content
            // images is loaded. Slots left unloaded are cleared so they keep no earlier row's image.
            Glide.with(act).clear(iv_content_1);
            Glide.with(act).clear(iv_content_2);
            Glide.with(act).clear(iv_content_3);
            // For example, two URLs fill slots 1 and 2, and slot 3 stays cleared.
            switch (split1.length) {
                case 1:
                    Glide.with(act).load(split1[0]).apply(options2).into(iv_content_1);
                    break;
                case 2:
                    Glide.with(act).load(split1[0]).apply(options2).into(iv_content_1);
                    Glide.with(act).load(split1[1]).apply(options2).into(iv_content_2);
                    break;
                case 3:
                    Glide.with(act).load(split1[0]).apply(options2).into(iv_content_1);
                    Glide.with(act).load(split1[1]).apply(options2).into(iv_content_2);
                    Glide.with(act).load(split1[2]).apply(options2).into(iv_content_3);
                    break;
            }
        } else if (frg != null) {
            // The Fragment branch mirrors the Activity one, with requests tied to the fragment's
            // lifecycle.
            Glide.with(frg).load(myNewsListBean.getSectionico()).apply(options).into(iv_avatar);
            // Clearing also cancels any request still pending for these views from the row's
            // previous bean.
            Glide.with(frg).clear(iv_content_1);
            Glide.with(frg).clear(iv_content_2);
            Glide.with(frg).clear(iv_content_3);
            // The same length rule as the Activity branch applies: only one to three URLs load
            // images.
            switch (split1.length) {
                case 1:
                    Glide.with(frg).load(split1[0]).apply(options2).into(iv_content_1);
                    break;
                case 2:
                    Glide.with(frg).load(split1[0]).apply(options2).into(iv_content_1);
                    Glide.with(frg).load(split1[1]).apply(options2).into(iv_content_2);
                    break;
                case 3:
                    Glide.with(frg).load(split1[0]).apply(options2).into(iv_content_1);
                    Glide.with(frg).load(split1[1]).apply(options2).into(iv_content_2);
                    Glide.with(frg).load(split1[2]).apply(options2).into(iv_content_3);
                    break;
            }

        }

        // The row tap reports the bean's own stored position rather than the holder's adapter
        // position.
        if (mOnItemClickListener != null) {  //点击事件
            finalRecyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnItemClick(v, myNewsListBean.getPosition(), myNewsListBean);
                }
            });
        }
    }

    // ---------------------------------------------------------方法-----------------------------------------------------------

    private void setOnItemClick(View v, int position, MyNewsListBean myNewsListBean) {
        // Called only from the row listener, which exists only when the listener was set before
        // binding.
        this.mOnItemClickListener.onItemClick(v, position, myNewsListBean);
    }


    // ---------------------------------------------------------容器资源-----------------------------------------------------------

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Returns this so the setter can be chained when the binder is registered.
     */
    public ViewBinder_Release_19 setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

}
