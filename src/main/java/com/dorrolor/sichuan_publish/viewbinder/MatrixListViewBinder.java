/*
 * Binds a subscribable section (SectionV2Vo) into a multitype RecyclerView row: onCreateViewHolder
 * inflates item_matrix, and onBindViewHolder fills the avatar, name, detail and count text, sets
 * the subscribe button state and wires the clicks. The binder is built from either a Fragment or
 * an Activity, and whichever one is non-null serves two roles. It is the Glide lifecycle owner for
 * the avatar, and it is cast to OnUpdateSubscribeOrUnSubscribeListener to receive subscribe and
 * unsubscribe requests. Row clicks go to an optional OnItemClickListener, which has to be set
 * before rows bind.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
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
import com.dorrolor.sichuan_publish.listener.OnUpdateSubscribeOrUnSubscribeListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import hisw.com.news_item.view.SubscribeView;

import me.drakeet.multitype.ItemViewBinder;

public class MatrixListViewBinder extends ItemViewBinder<SectionV2Vo, FinalRecyclerViewHolder> {
    /**
     * Each constructor sets only one of frg and act, and the other stays null; the bind code tests
     * both to choose the host.
     */
    private Fragment frg = null;
    private Activity act = null;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    /**
     * The fragment must implement OnUpdateSubscribeOrUnSubscribeListener, because the subscribe
     * button casts it to that type on click.
     */
    public MatrixListViewBinder(Fragment fragment) {
        frg = fragment;
        mContext = fragment.getContext();
    }

    /**
     * The activity must implement OnUpdateSubscribeOrUnSubscribeListener for the same cast.
     */
    public MatrixListViewBinder(Activity activity) {
        act = activity;
        mContext = activity;
    }

    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View root = inflater.inflate(R.layout.item_matrix, parent, false);
        return new FinalRecyclerViewHolder(root);
    }


    /**
     * Recycled holders run through here again, so the selected state is set on every branch to
     * overwrite whatever the previous item left.
     */
    @Override
    protected void onBindViewHolder(@NonNull final FinalRecyclerViewHolder holder, @NonNull final SectionV2Vo bean) {
        ImageView imageView = holder.getViewByID(R.id.iv_avatar);
        TextView name = holder.getViewByID(R.id.iv_name);
        TextView detail = holder.getViewByID(R.id.detail);
        TextView tvCount = holder.getViewByID(R.id.tv_count);
        final SubscribeView mTextView = holder.getViewByID(R.id.news_publish_subscribe);
        String subscribed = bean.getSubscribedByUser();
        Log.e("init----", subscribed + "----");
        // Only the exact string "1" selects the button; "0", any other value, or an empty string
        // leaves it unselected.
        if (!subscribed.isEmpty()) {
            if ("1".equals(subscribed)) {
                mTextView.setSelected(true);
            } else {
                mTextView.setSelected(false);
            }
        } else {
            mTextView.setSelected(false);
        }
        name.setText(bean.getName());
        detail.setText(bean.getDetial());
        // For example, 12 subscribers and 5 news items give "12人订阅  5条帖子".
        String countStr = bean.getSubscribers() + "人订阅  " + bean.getNewsNumber() + "条帖子";
        tvCount.setText(countStr);
        // The flag is read from the bean at click time rather than captured at bind. A "1" sends
        // onUnSubscribe and anything else sends onSubscribe, and the button's selected state is
        // not changed here.
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mSubscribed = bean.getSubscribedByUser();
                Log.e("sectionsubscribe===", mSubscribed + "---");
                if ("1".equals(mSubscribed)) {
                    // The activity is used only when no fragment was given. The cast throws
                    // ClassCastException if the host does not implement the listener interface.
                    if ((frg == null && act != null) ) {
                        ((OnUpdateSubscribeOrUnSubscribeListener) act).onUnSubscribe(v, bean);
                    }else if( frg != null )  {
                        ((OnUpdateSubscribeOrUnSubscribeListener) frg).onUnSubscribe(v, bean);
                    }
                } else {
                    if ((frg == null && act != null)) {
                        ((OnUpdateSubscribeOrUnSubscribeListener) act).onSubscribe(v, bean);
                    }else if( frg != null )  {
                        ((OnUpdateSubscribeOrUnSubscribeListener) frg).onSubscribe(v, bean);
                    }
                }
            }
        });
        // icon_push is used both as the placeholder and as the error image, so the avatar shows it
        // while loading and when the load fails.
        RequestOptions options = new RequestOptions().error(R.drawable.icon_push).placeholder(R.drawable.icon_push).circleCrop().centerCrop();
        // The Fragment or Activity is passed to Glide.with, so the request follows that host's
        // lifecycle.
        if (frg == null && act != null) {
            Glide.with(act)
                    .load(bean.getPicurl())
                    .apply(options)
                    .into(imageView);
        } else if (frg != null) {
            Glide.with(frg)
                    .load(bean.getPicurl())
                    .apply(options)
                    .into(imageView);
        }
        //处理item点击事件
        if (mOnItemClickListener != null) {
            // The handler is attached only if a listener exists at bind time, so rows bound before
            // setOnItemClickListener get no row click handler from this code.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when the row is clicked, so it reflects later
                    // inserts and removals. It returns RecyclerView.NO_POSITION (-1) if the holder
                    // is no longer bound.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), bean);
                }
            });
        }

    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Returns this, so the call can be chained onto the constructor when the binder is registered.
     */
    public MatrixListViewBinder setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }
}
