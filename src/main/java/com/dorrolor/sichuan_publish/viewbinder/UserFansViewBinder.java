/*
 * Binds UserFollowV2Vo items to the follow-list row layout. The listener type is declared inside
 * UserFansHolder, and it is handed to the holder at each bind, before the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.UserFollowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.UserFansHolder;

import me.drakeet.multitype.ItemViewBinder;

public class UserFansViewBinder extends ItemViewBinder<UserFollowV2Vo, UserFansHolder> {
    /**
     * Null until setListener runs; rows bound before that receive null.
     */
    private UserFansHolder.OnItemClickListener listener;

    @Override
    protected UserFansHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_my_follow, parent, false);
        UserFansHolder holder = new UserFansHolder(root);
        // Holders stay recyclable, so bindData runs again on every reuse.
        return holder;
    }

    @Override
    protected void onBindViewHolder(UserFansHolder holder, UserFollowV2Vo item) {
        // Listener first, then data, so the holder has it while binding.
        holder.setListener(listener);
        holder.bindData(item);
    }

    public void setListener(UserFansHolder.OnItemClickListener listener) {
        this.listener = listener;
    }
}
