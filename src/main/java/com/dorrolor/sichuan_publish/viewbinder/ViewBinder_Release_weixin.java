/*
 * Binds a publisher row whose look depends on a mode id fixed at construction. Mode 0 shows a
 * subscribe toggle with subscriber and post counts, mode 1 shows WeChat detail text with the
 * icon_wx badge, and mode 2 shows Weibo detail text with icon_wb. In mode 0 a toggle tap flips the
 * item's subscribedByUser between "1" and "2". It then reports to the host through
 * OnUpdateCollectListener, which the host must implement. All modes set the name and load the
 * avatar, and a row tap goes to the OnItemClickListener with the mode id as its int argument.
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

public class ViewBinder_Release_weixin extends ItemViewBinder<SectionV2Vo, FinalRecyclerViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private Fragment frg;
    private Activity act;
    /**
     * Selects the branch in onBindViewHolder; a value other than 0, 1 or 2 matches no case and
     * leaves the toggle, tv_detail and the category icon as the layout inflated them.
     */
    private int noweditid=0;

    public ViewBinder_Release_weixin(Fragment fragment,int id){
        this.frg=fragment;
        noweditid=id;
        mContext=fragment.getContext();
    }
    public ViewBinder_Release_weixin(Activity activity,int id){
        this.act=activity;
        noweditid=id;
        mContext=activity;
    }

    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_release_23, parent, false);
        return new FinalRecyclerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder holder, @NonNull SectionV2Vo item) {
        ImageView iv_avatar=(ImageView)holder.getViewByID(R.id.iv_avatar);
        TextView tv_title=(TextView)holder.getViewByID(R.id.iv_name);
        TextView tv_detail=(TextView)holder.getViewByID(R.id.tv_detail);
        SubscribeView ivSubscribe =(SubscribeView) holder.getViewByID(R.id.news_publish_subscribe);
        ImageView iv_category=(ImageView)holder.getViewByID(R.id.iv_category);
        String isSuscribe=item.getSubscribedByUser();
        // The toggle state is set in every mode, although modes 1 and 2 then hide it.
        if (isSuscribe!=null&&isSuscribe.equals("1")){
            ivSubscribe.setSelected(true);
        }else {
            ivSubscribe.setSelected(false);
        }
        // Fixed per binder instance, so every row this binder binds takes the same branch.
        switch (noweditid) {
            case 0:
                ivSubscribe.setVisibility(View.VISIBLE);
                tv_detail.setText(item.getSubscribers() + "人订阅  " + item.getNewsNumber() + "条帖子");
                // Only mode 0 hides the category badge; modes 1 and 2 leave it visible as inflated
                // and just set its image.
                iv_category.setVisibility(View.GONE);
                ivSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read again at click time so that repeated taps on one bound
                        // row keep alternating between the two states.
                        String isSuscribe=item.getSubscribedByUser();
                        if (isSuscribe!=null&&isSuscribe.equals("1")){
                            item.setSubscribedByUser("2");
                            //未订阅
                            ivSubscribe.setSelected(false);
                        }else {
                            item.setSubscribedByUser("1");
                            //已订阅
                            ivSubscribe.setSelected(true);
                        }
                        // The activity is used only when no fragment is set, and the cast needs
                        // that host to implement OnUpdateCollectListener.
                        if (frg==null&&act!=null){
                            ((OnUpdateCollectListener)act).onCollect(v,item,holder.getAdapterPosition());
                        }else if (frg!=null){
                            ((OnUpdateCollectListener)frg).onCollect(v,item,holder.getAdapterPosition());
                        }
                    }
                });
                break;
            case 1:
                ivSubscribe.setVisibility(View.GONE);
                tv_detail.setText(item.getWechatdetial());
                iv_category.setImageResource(R.drawable.icon_wx);
                break;
            case 2:
                ivSubscribe.setVisibility(View.GONE);
                tv_detail.setText(item.getWeibodetial());
                iv_category.setImageResource(R.drawable.icon_wb);
                break;
        }


        tv_title.setText(item.getName());

        // The icon_push drawable is shown while the avatar loads and again if the load fails.
        RequestOptions options=new RequestOptions()
                .error(R.drawable.icon_push)
                .placeholder(R.drawable.icon_push)
                .circleCrop()
                .centerCrop();
        // Glide is given the host that is set, so the avatar request follows that fragment's or
        // activity's lifecycle.
        if (frg==null&&act!=null){
            Glide.with(act).load(item.getPicurl()).apply(options).into(iv_avatar);
        }else if (frg!=null){
            Glide.with(frg).load(item.getPicurl()).apply(options).into(iv_avatar);
        }
        //RV 设置点击事件的方法
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The int handed to the listener is noweditid, so the receiver learns the
                    // mode, not the row's position.
                    setOnItemClick(view, noweditid, item);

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
     * Returns this so it can be chained onto the constructor; the click handler is only attached
     * on binds that happen after this call.
     */
    public ViewBinder_Release_weixin setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }


}
