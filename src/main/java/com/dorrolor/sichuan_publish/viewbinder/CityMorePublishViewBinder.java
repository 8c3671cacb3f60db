/*
 * Shows one subscribable section in a multitype RecyclerView list and lets the user toggle its
 * subscription. onBindViewHolder fills in the name and counts, sets the subscribe icon's selected
 * state from the bean, and loads the section icon with Glide. A tap flips the bean's flag and the
 * icon state, then reports the bean to whichever of the fragment or activity was given, which must
 * implement OnCollectOrExcludeListener.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.app.Activity;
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
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCollectOrExcludeListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 订阅号列表项，可订阅或取消订阅
 */
public class CityMorePublishViewBinder extends ItemViewBinder<MyNewsListBean,FinalRecyclerViewHolder> {

    private Fragment frg;
    private Activity act;

    /**
     * Either argument may be null; where both are present, the fragment is used for callbacks and
     * image loading.
     */
    public CityMorePublishViewBinder(Fragment frg, Activity act) {
        this.frg = frg;
        this.act = act;
    }

    @NonNull
    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_city_more_publish, parent, false);
        return new FinalRecyclerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder holder, @NonNull MyNewsListBean bean) {
        ImageView iv_avatar = holder.getViewByID(R.id.iv_avatar);
        TextView iv_name = holder.getViewByID(R.id.iv_name);
        TextView tv_count = holder.getViewByID(R.id.tv_count);
        ImageView iv_subscribe = holder.getViewByID(R.id.iv_subscribe);

        String sectionsubscribe = bean.getSectionsubscribe();//栏目订阅  1是订阅  2未订阅
        // Null, empty and "2" all show as not subscribed; any other value, "1" included, shows as
        // subscribed.
        if (sectionsubscribe == null || sectionsubscribe.isEmpty() || sectionsubscribe.equals("2")) {
            iv_subscribe.setSelected(false);
        } else {//已订阅
            iv_subscribe.setSelected(true);
        }
        iv_name.setText(bean.getSectionname());
        // Built by concatenation, so a collect count of 12 and a replay count of 3 read 12人订阅
        // 3条帖子.
        tv_count.setText(bean.getCollectcount() + "人订阅  " + bean.getReplay() + "条帖子");
        iv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sectionsubscribe = bean.getSectionsubscribe();
                // Re-read from the bean at tap time rather than taken from the bind-time local, so
                // each tap flips the current value: "2" becomes "1", and the next tap turns it
                // back to "2".
                if (sectionsubscribe == null || sectionsubscribe.isEmpty() || sectionsubscribe.equals("2")) {//栏目订阅  1是订阅  2未订阅
                    bean.setSectionsubscribe("1");
                    iv_subscribe.setSelected(true);
                } else {
                    bean.setSectionsubscribe("2");
                    iv_subscribe.setSelected(false);
                }
                // The bean and icon change before the callback, so the listener sees the new flag.
                // A receiver that does not implement OnCollectOrExcludeListener makes the cast
                // throw ClassCastException, and if both are null no callback is made.
                if (frg == null && act != null) {
                    ((OnCollectOrExcludeListener) act).onCollect(v, bean);
                } else if (frg != null) {
                    ((OnCollectOrExcludeListener) frg).onCollect(v, bean);
                }
            }
        });

        // centerCrop followed by circleCrop gives a round avatar; icon_push is shown if the load
        // fails.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_push)
                .centerCrop()
                .circleCrop();
        // The Glide request is tied to the fragment when present, otherwise to the activity, so it
        // follows that component's lifecycle; if both are null the avatar is not loaded.
        if (frg==null && act!=null){
            Glide.with(act)
                    .load(bean.getSectionico())
                    .apply(options)
                    .into(iv_avatar);
        }else if (frg!=null){
            Glide.with(frg)
                    .load(bean.getSectionico())
                    .apply(options)
                    .into(iv_avatar);
        }
    }
}
