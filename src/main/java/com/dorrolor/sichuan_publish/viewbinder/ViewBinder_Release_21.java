/*
 * Binds a MyNewsListBean into an item_release_21 row: section avatar, name, title, a large content
 * picture, a time line and a subscribe toggle. The binder is built from either a Fragment or an
 * Activity. That host scopes the Glide loads and receives close, subscribe, avatar and name taps
 * through OnItemChildClickListener, which it must implement. noweditid on each item only chooses
 * between the subscribe button and a wx or wb icon. The time line always uses the section's
 * getDetial() text, and is written only when the item carries a section object. Whole-row taps go
 * to an optional OnItemClickListener set through the chained setter.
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

public class ViewBinder_Release_21 extends ItemViewBinder<MyNewsListBean, FinalRecyclerViewHolder> {

    private Context mContext;//上下文
    private Activity act;
    /**
     * Only one of act and frg is assigned, by whichever constructor runs. Dispatch code tests frg
     * first and falls back to act only when frg is null.
     */
    private Fragment frg;
    //item点击事件
    private OnItemClickListener mOnItemClickListener;

    public ViewBinder_Release_21(Fragment fragment) {
        frg = fragment;
        // getContext() is null for a fragment that is not attached yet, so build the binder after
        // attachment if mContext is needed.
        mContext = fragment.getContext();
    }

    public ViewBinder_Release_21(Activity activity) {
        act = activity;
        mContext = activity;
    }

    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching, so the RecyclerView adds the row itself while the parent's
        // layout params still apply.
        View v = inflater.inflate(R.layout.item_release_21, parent, false);
        return new FinalRecyclerViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder holder, @NonNull MyNewsListBean item) {

        // Every bind looks the views up again and replaces their listeners, because the holder may
        // last have shown another item.
        ImageView ivAvatar = (ImageView) holder.getViewByID(R.id.iv_avatar);

        TextView ivName = (TextView) holder.getViewByID(R.id.iv_name); //名字
        SubscribeView newsPublishSubscribe = (SubscribeView) holder.getViewByID(R.id.news_publish_subscribe);//订阅按钮
        FrameLayout flClose = (FrameLayout) holder.getViewByID(R.id.fl_close);//关闭按钮

        TextView tvContent = (TextView) holder.getViewByID(R.id.tv_content);//内容
        ImageView ivContent = (ImageView) holder.getViewByID(R.id.iv_content);//图片

        TextView tvTime = (TextView) holder.getViewByID(R.id.showtime_and_detail);//时间

        //类型
        ImageView ivCategory = (ImageView) holder.getViewByID(R.id.iv_category);
        int noweditid = item.getNoweditid();
        // Here the switch only sets visibility and the icon. 0 shows the subscribe button and
        // hides the icon, while 1 and 2 hide the button and show the wx or wb icon. Other values
        // leave both as they were.
        switch (noweditid) {
            case 0: //editor
                newsPublishSubscribe.setVisibility(View.VISIBLE);//订阅按钮
                ivCategory.setVisibility(View.GONE);
                break;
            case 1: //weChat
                newsPublishSubscribe.setVisibility(View.GONE);
                ivCategory.setVisibility(View.VISIBLE);
                ivCategory.setImageResource(R.drawable.icon_wx);
                break;
            case 2: //wb
                newsPublishSubscribe.setVisibility(View.GONE);
                ivCategory.setVisibility(View.VISIBLE);
                ivCategory.setImageResource(R.drawable.icon_wb);
                break;
        }
        //时间
        SectionV2Vo sectionV2Vo = item.getSectionV2Vo();
        // When the item has no section object, tvTime is not set in this bind.
        if (sectionV2Vo != null) {
            // For example showtime "10:30" and detail "X" give "10:30 · X". String concatenation
            // writes "null" for a null part instead of throwing.
            tvTime.setText(item.getShowtime() + " · " + sectionV2Vo.getDetial());
        }

        String subscribe = item.getSectionsubscribe();
        // Only the exact string "1" selects the button. Null or any other value deselects it, and
        // setting both ways clears the state left by a recycled row.
        if (subscribe != null && subscribe.equals("1")) {
            newsPublishSubscribe.setSelected(true);
        } else {
            newsPublishSubscribe.setSelected(false);
        }

        //名字
        ivName.setText(item.getSectionname());
        //内容
        tvContent.setText(item.getTitle());
        //关闭
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host receives the tapped view and must use it to tell close, subscribe,
                // avatar and name apart. The adapter position is read at tap time and can be
                // RecyclerView.NO_POSITION (-1) once the row leaves the adapter.
                if (frg == null && act != null) { //没有fragment
                    ((OnItemChildClickListener) act).onClickItemChild(v, item, holder.getAdapterPosition());
                } else if (frg != null) { //有fragment
                    ((OnItemChildClickListener) frg).onClickItemChild(v, item, holder.getAdapterPosition());
                }
            }
        });

        newsPublishSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle re-reads the bean at tap time: "1" becomes "2" and is deselected,
                // anything else including null becomes "1" and is selected. The bean changes
                // before the host is notified, so the callback sees the new value.
                String sectionsubscribe = item.getSectionsubscribe();
                if (sectionsubscribe != null && sectionsubscribe.equals("1")) {
                    item.setSectionsubscribe("2");
                    newsPublishSubscribe.setSelected(false);
                } else {
                    item.setSectionsubscribe("1");
                    newsPublishSubscribe.setSelected(true);
                }
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, item, holder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, item, holder.getAdapterPosition());
                }

            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frg == null && act != null) { //没有fragment
                    ((OnItemChildClickListener) act).onClickItemChild(v, item, holder.getAdapterPosition());
                } else if (frg != null) { //有fragment
                    ((OnItemChildClickListener) frg).onClickItemChild(v, item, holder.getAdapterPosition());
                }
            }
        });

        ivName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frg == null && act != null) { //没有fragment
                    ((OnItemChildClickListener) act).onClickItemChild(v, item, holder.getAdapterPosition());
                } else if (frg != null) { //有fragment
                    ((OnItemChildClickListener) frg).onClickItemChild(v, item, holder.getAdapterPosition());
                }
            }
        });


        //加载图片
        RequestOptions loadOptions = new RequestOptions()
                .error(R.drawable.icon_push)
                .placeholder(R.drawable.icon_push)
                .circleCrop()
                .centerCrop();

        // The content picture keeps centerCrop but no circle, and has its own moren750 placeholder
        // and error drawable.
        RequestOptions loadOptions1 = new RequestOptions()
                .placeholder(R.drawable.moren750)
                .error(R.drawable.moren750)
                .centerCrop();

        // Glide.with on the host binds each load to that Fragment's or Activity's lifecycle. With
        // neither set, no image is requested.
        if (frg == null && act != null) { //没有fragment
            Glide.with(act)
                    .load(item.getSectionico())
                    .apply(loadOptions)
                    .into(ivAvatar);

            Glide.with(act)
                    .load(item.getPicurl())
                    .apply(loadOptions1)
                    .into(ivContent);
        } else if (frg != null) { //有fragment
            Glide.with(frg)
                    .load(item.getSectionico())
                    .apply(loadOptions)
                    .into(ivAvatar);

            Glide.with(frg)
                    .load(item.getPicurl())
                    .apply(loadOptions1)
                    .into(ivContent);
        }

        // Installed only if a row listener was registered before this bind. The position handed
        // over is item.getPosition() from the bean, not the holder's adapter position.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnItemClick(v, item.getPosition(), item);
                }
            });
        }
    }

    /**
     * Called only from the row listener, which exists only when mOnItemClickListener was non-null
     * at bind time.
     */
    private void setOnItemClick(View v, int position, MyNewsListBean bean) {
        mOnItemClickListener.onItemClick(v, position, bean);
    }


    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Returns this so the call can be chained onto the constructor when the binder is registered.
     */
    public ViewBinder_Release_21 setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }
}
