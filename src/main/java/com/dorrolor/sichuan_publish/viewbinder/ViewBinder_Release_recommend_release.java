/*
 * Binds one section card inside the horizontal recommendation carousel: avatar, name, subscriber
 * count and a subscribe toggle. Subscription state lives in the item's subscribedByUser string,
 * where "1" means subscribed and anything else, including null, shows as not subscribed. A tap
 * flips the flag between "1" and "2" and updates the toggle before telling the host. Subscribe
 * taps reach the host through OnItemChildClickListener, with the section wrapped in a new
 * MyNewsListBean. Whole-card taps go to the OnItemClickListener given through
 * setOnItemClickListener.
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
import com.dorrolor.app.base.bean.MyNewsListBean;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnItemChildClickListener;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import hisw.com.news_item.view.SubscribeView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinder_Release_recommend_release extends ItemViewBinder<SectionV2Vo, FinalRecyclerViewHolder> {
    private Context mContext;
    private Fragment frg;
    private OnItemClickListener mOnItemClickListener;
    private Activity act;


    public ViewBinder_Release_recommend_release(Fragment fragment){
        this.frg=fragment;
        mContext=fragment.getContext();
    }
    public ViewBinder_Release_recommend_release(Activity activity){
        this.act=activity;
        mContext=activity;
    }


    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_release_recommend_release, parent, false);
        return new FinalRecyclerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder holder, @NonNull SectionV2Vo item) {
        View shadow= holder.getViewByID(R.id.shadow);
        ImageView iv_avatar=(ImageView)holder.getViewByID(R.id.iv_release_avatar);
        TextView tv_title=(TextView)holder.getViewByID(R.id.tv_release_name);
        TextView tv_count=(TextView)holder.getViewByID(R.id.tv_release_count);
        SubscribeView subscribeView=(SubscribeView) holder.getViewByID(R.id.publish_subscribe);
        String isSuscribe=item.getSubscribedByUser();
        // The null check comes first so that a missing flag cannot throw; such items show as not
        // subscribed.
        if (isSuscribe!=null&&isSuscribe.equals("1")){
            subscribeView.setSelected(true);
        }else {
            subscribeView.setSelected(false);
        }
        tv_title.setText(item.getName());
        tv_count.setText(item.getSubscribers()+"人订阅  ");

        subscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time rather than taken from bind time, so
                // repeated taps on the same bound card keep alternating.
                String isSuscribe=item.getSubscribedByUser();
                if (isSuscribe!=null&&isSuscribe.equals("1")){
                    item.setSubscribedByUser("2");
                    //未订阅
                    subscribeView.setSelected(false);
                }else {
                    item.setSubscribedByUser("1");
                    //已订阅
                    subscribeView.setSelected(true);
                }
                // The section is wrapped in a fresh bean because the listener takes a
                // MyNewsListBean; the position sent is the card's place in the carousel, not the
                // outer list row.
                MyNewsListBean myNewsListBean=new MyNewsListBean();
                myNewsListBean.setSectionV2Vo(item);
                if (frg==null&&act!=null){
                    ((OnItemChildClickListener)act).onClickItemChild(v,myNewsListBean,holder.getAdapterPosition());
                }else if (frg!=null){
                    ((OnItemChildClickListener)frg).onClickItemChild(v,myNewsListBean,holder.getAdapterPosition());
                }
            }
        });



        // The icon_push drawable is shown both while the avatar loads and when loading fails.
        RequestOptions options=new RequestOptions()
                .error(R.drawable.icon_push)
                .placeholder(R.drawable.icon_push)
                .circleCrop()
                .centerCrop();
        // Glide is given whichever host is set, so the request follows that fragment's or
        // activity's lifecycle.
        if (frg==null&&act!=null){
            Glide.with(act).load(item.getPicurl()).apply(options).into(iv_avatar);
        }else if (frg!=null){
            Glide.with(frg).load(item.getPicurl()).apply(options).into(iv_avatar);
        }

        //item的点击事件
        if (mOnItemClickListener != null) {
            // Only attached when a listener was set before this bind; a listener set later takes
            // effect on the next bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnItemClick(v, holder.getAdapterPosition(), item);
                }
            });
        }
    }
    private void setOnItemClick(View view, int position, SectionV2Vo item) {
        this.mOnItemClickListener.onItemClick(view, position, item);

    }
    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Returns this so the call can be chained onto the constructor, as the outer recommend binder
     * does when it registers this binder.
     */
    public ViewBinder_Release_recommend_release setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }






}
