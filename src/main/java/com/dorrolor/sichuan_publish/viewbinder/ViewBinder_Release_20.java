/*
 * Binds a MyNewsListBean into an item_release_20 row of a multitype RecyclerView list. The row
 * shows the section avatar, name, title, content picture, a time line and a subscribe toggle. The
 * binder is built from either a Fragment or an Activity. That host scopes the Glide image loads
 * and receives child clicks through OnItemChildClickListener, so it must implement that interface
 * or the cast throws ClassCastException on the first tap. Close, subscribe, avatar and name taps
 * go to the host with the holder's current adapter position. A tap on the whole row goes to an
 * optional OnItemClickListener registered through the chained setter.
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

public class ViewBinder_Release_20 extends ItemViewBinder<MyNewsListBean, FinalRecyclerViewHolder> {

    private Context mContext;//上下文
    private Activity act;
    /**
     * Each constructor assigns only one of act and frg, and the other stays null. Every dispatch
     * below checks frg first and uses act only when frg is null.
     */
    private Fragment frg;
    //item点击事件
    private OnItemClickListener mOnItemClickListener;

    public ViewBinder_Release_20(Fragment fragment) {
        frg = fragment;
        // Fragment.getContext() returns null while the fragment is not attached, so mContext
        // depends on when the binder is built.
        mContext = fragment.getContext();
    }

    public ViewBinder_Release_20(Activity activity) {
        act = activity;
        mContext = activity;
    }

    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while the
        // parent's layout params still apply.
        View v = inflater.inflate(R.layout.item_release_20, parent, false);
        return new FinalRecyclerViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder holder, @NonNull MyNewsListBean item) {
        // Views are looked up and listeners are rebuilt on every bind, because the holder is
        // recycled across different items.
        ImageView ivAvatar = (ImageView) holder.getViewByID(R.id.iv_avatar);

        TextView ivName = (TextView) holder.getViewByID(R.id.iv_name); //名字
        SubscribeView newsPublishSubscribe = (SubscribeView) holder.getViewByID(R.id.news_publish_subscribe);//订阅按钮
        FrameLayout flClose = (FrameLayout) holder.getViewByID(R.id.fl_close);//关闭按钮

        TextView tvContent = (TextView) holder.getViewByID(R.id.tv_content);//内容
        ImageView ivContent = (ImageView) holder.getViewByID(R.id.iv_content);//图片

        TextView tvTime = (TextView) holder.getViewByID(R.id.showtime_and_detail);//时间

        SectionV2Vo sectionV2Vo = item.getSectionV2Vo();
        String subscribe = item.getSectionsubscribe();
        // Only the exact string "1" counts as subscribed, and null or any other value shows the
        // button unselected. Both branches set the state so a recycled row never keeps the
        // previous item's selection.
        if(subscribe != null && subscribe.equals("1")){
            newsPublishSubscribe.setSelected(true);
        }else{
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
                // The host gets the clicked view itself and must tell close, subscribe, avatar and
                // name apart by that view. The position is read at tap time and is
                // RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter.
                if (frg == null && act != null) { //没有fragment
                    ((OnItemChildClickListener) act).onClickItemChild(v, item, holder.getAdapterPosition());
                } else if (frg != null) { //有fragment
                    ((OnItemChildClickListener) frg).onClickItemChild(v, item, holder.getAdapterPosition());
                }
            }
        });

        //类型
        ImageView ivCategory = (ImageView) holder.getViewByID(R.id.iv_category);

        // The time line is the showtime, a " · " separator, then a detail for the item's source;
        // for example showtime "10:30" with noweditid 1 and WeChat detail "X" gives "10:30 · X".
        // The StringBuilder constructor throws NullPointerException if getShowtime() returns null.
        StringBuilder detail = new StringBuilder(item.getShowtime()).append(" · ");

        int noweditid = item.getNoweditid();
        // noweditid picks the source. 0 shows the subscribe button and hides the category icon,
        // while 1 and 2 hide the button and show the wx or wb icon. Any other value matches no
        // case, so visibility stays as the row last had it and the time line ends with the
        // separator.
        switch (noweditid) {
            case 0: //editor
                newsPublishSubscribe.setVisibility(View.VISIBLE);//订阅按钮
                ivCategory.setVisibility(View.GONE);
                // sectionV2Vo is dereferenced in each of the three cases, so the item must carry
                // one whenever noweditid is 0, 1 or 2.
                detail.append(sectionV2Vo.getDetial());
                break;
            case 1: //weChat
                newsPublishSubscribe.setVisibility(View.GONE);
                ivCategory.setVisibility(View.VISIBLE);
                ivCategory.setImageResource(R.drawable.icon_wx);
                detail.append(sectionV2Vo.getWechatdetial());
                break;
            case 2: //wb
                newsPublishSubscribe.setVisibility(View.GONE);
                ivCategory.setVisibility(View.VISIBLE);
                ivCategory.setImageResource(R.drawable.icon_wb);
                detail.append(sectionV2Vo.getWeibodetial());
                break;
        }
        tvTime.setText(detail);

        newsPublishSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current value is read at tap time, not captured at bind time, so repeated
                // taps alternate between "1" and "2", and null becomes "1". The bean is updated
                // before the host is called, so the host already sees the new state.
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
        // The content picture has its own placeholder and error drawable and no crop transform,
        // unlike the circular avatar options above.
        RequestOptions loadOptions1 = new RequestOptions()
                .placeholder(R.drawable.moren220)
                .error(R.drawable.moren220);

        // Glide.with on the Fragment or Activity ties each request to that host's lifecycle. If
        // neither host is set, no image is requested and the views keep whatever they showed
        // before.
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

        // The row listener is installed only if a listener was set before this bind, so
        // registering one later affects only rows bound afterwards. The position passed is the
        // bean's own getPosition() value, not the adapter position.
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
     * Reached only from the row listener above, which is created only when mOnItemClickListener
     * was non-null at bind time.
     */
    private void setOnItemClick(View v, int position, MyNewsListBean bean) {
        mOnItemClickListener.onItemClick(v, position, bean);
    }


    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Returns this so registration can be chained right after the constructor.
     */
    public ViewBinder_Release_20 setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }
}
