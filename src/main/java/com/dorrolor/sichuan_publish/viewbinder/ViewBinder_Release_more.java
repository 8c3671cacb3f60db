/*
 * Binds a SectionV2Vo into an item_release_22 row: avatar, name, subscriber and post counts, and a
 * subscribe toggle. The source kind noweditid is fixed per binder at construction rather than read
 * from each item, so every row of one binder makes the same button and icon choice. Subscribe taps
 * flip the item's subscribedByUser flag, then reach the host through OnUpdateCollectListener,
 * which the given Fragment or Activity must implement. A tap on the whole row goes to an optional
 * OnItemClickListener with the holder's current adapter position.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.listener.OnUpdateCollectListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import hisw.com.news_item.view.SubscribeView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinder_Release_more extends ItemViewBinder<SectionV2Vo, FinalRecyclerViewHolder> {

    private Context mContext;//上下文
    private Activity act;
    private Fragment frg;
    /**
     * Shared by every row this binder draws, with 0, 1 or 2 as listed in the constructor docs.
     */
    private int noweditid;
    //item点击事件
    private OnItemClickListener mOnItemClickListener;

    /**
     * @param fragment
     * @param noweditid 0 editor ， 1 wechat ，2 wb
     */
    public ViewBinder_Release_more(Fragment fragment, int noweditid) {
        this.frg = fragment;
        this.noweditid = noweditid;
        // Only frg is set here, and act stays null. getContext() is null if the fragment is not
        // attached yet.
        this.mContext = fragment.getContext();
    }

    /**
     * @param activity
     * @param noweditid edtior 0
     *                  wx 1
     *                  wb 2
     */
    public ViewBinder_Release_more(Activity activity, int noweditid) {
        this.act = activity;
        this.noweditid = noweditid;
        this.mContext = activity;
    }

    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching so the RecyclerView adds the row while the parent's layout
        // params apply.
        View v = inflater.inflate(R.layout.item_release_22, parent, false);
        return new FinalRecyclerViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder holder, @NonNull SectionV2Vo item) {
        ImageView ivAvatar = (ImageView) holder.getViewByID(R.id.iv_avatar);

        TextView ivName = (TextView) holder.getViewByID(R.id.iv_name); //名字
        // tvCount reads subscribers then posts; for example 12 subscribers and 30 posts give
        // "12人订阅  30条帖子".
        TextView tvCount = (TextView) holder.getViewByID(R.id.tv_count); //数目
        SubscribeView newsPublishSubscribe = (SubscribeView) holder.getViewByID(R.id.news_publish_subscribe);

        //类型
        ImageView ivCategory = (ImageView) holder.getViewByID(R.id.iv_category);
        // 0 shows the subscribe button and hides the category icon. 1 and 2 hide the button and
        // set the wx or wb drawable without touching the icon's visibility. Any other value
        // changes neither view.
        switch (noweditid) {
            case 0: //editor
                newsPublishSubscribe.setVisibility(View.VISIBLE);//订阅按钮
                ivCategory.setVisibility(View.GONE);
                break;
            case 1: //weChat
                newsPublishSubscribe.setVisibility(View.GONE);
                ivCategory.setImageResource(R.drawable.icon_wx);
                break;
            case 2: //wb
                newsPublishSubscribe.setVisibility(View.GONE);
                ivCategory.setImageResource(R.drawable.icon_wb);
                break;
        }

        // Only "1" counts as subscribed, and null or other values show the button unselected. Both
        // branches run so a recycled row never keeps the previous state.
        String subscribedByUser = item.getSubscribedByUser();
        if (subscribedByUser != null && subscribedByUser.equals("1")) {
            newsPublishSubscribe.setSelected(true);
        } else {
            newsPublishSubscribe.setSelected(false);
        }
        //名字
        ivName.setText(item.getName());

        //数目
        tvCount.setText(item.getSubscribers() + "人订阅  " + item.getNewsNumber() + "条帖子");


        newsPublishSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Re-read at tap time so repeated taps alternate: "1" becomes "2" and is
                // deselected, anything else becomes "1" and is selected. The item is changed
                // before the host is called, so onCollect sees the new value.
                String subscribedByUser = item.getSubscribedByUser();
                if (subscribedByUser != null && subscribedByUser.equals("1")) {
                    item.setSubscribedByUser("2");
                    newsPublishSubscribe.setSelected(false);
                } else {
                    item.setSubscribedByUser("1");
                    newsPublishSubscribe.setSelected(true);
                }

                // Casts the host to OnUpdateCollectListener, so the Fragment or Activity passed in
                // must implement it or the cast throws ClassCastException. The position is read at
                // tap time and may be NO_POSITION (-1).
                if (frg == null && act != null) {
                    ((OnUpdateCollectListener) act).onCollect(v, item, holder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnUpdateCollectListener) frg).onCollect(v, item, holder.getAdapterPosition());
                }
            }
        });

        //加载图片
        RequestOptions loadOptions = new RequestOptions()
                .error(R.drawable.icon_push)
                .placeholder(R.drawable.icon_push)
                .circleCrop()
                .centerCrop();

        // The avatar is the section's picurl, circle-cropped, with icon_push as placeholder and
        // error image. The load is tied to the host's lifecycle, and nothing loads if no host is
        // set.
        if (frg == null && act != null) { //没有fragment
            Glide.with(act)
                    .load(item.getPicurl())
                    .apply(loadOptions)
                    .into(ivAvatar);
        } else if (frg != null) { //有fragment
            Glide.with(frg)
                    .load(item.getPicurl())
                    .apply(loadOptions)
                    .into(ivAvatar);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the holder's adapter position read at tap time, so it
                    // follows inserts and removals made after binding.
                    setOnItemClick(v, holder.getAdapterPosition(), item);
                }
            });
        }
    }

    /**
     * Reached only from the row listener, which is created only when a listener was registered
     * before the bind.
     */
    private void setOnItemClick(View v, int position, SectionV2Vo vo) {
        mOnItemClickListener.onItemClick(v, position, vo);
    }


    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Returns this so registration can be chained onto the constructor.
     */
    public ViewBinder_Release_more setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }
}
