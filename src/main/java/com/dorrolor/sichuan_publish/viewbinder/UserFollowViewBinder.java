/*
 * Binds each UserFollowV2Vo row to a UserFollowHolder inflated from item_my_follow and passes
 * along a click listener kept on the binder; the holder does the field binding in bindData.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.UserFollowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.UserFollowHolder;

import me.drakeet.multitype.ItemViewBinder;

public class UserFollowViewBinder extends ItemViewBinder<UserFollowV2Vo, UserFollowHolder> {
    private UserFollowHolder.OnItemClickListener listener;

    @Override
    protected UserFollowHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_my_follow, parent, false);
        UserFollowHolder holder = new UserFollowHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull UserFollowHolder holder, @NonNull UserFollowV2Vo item) {
        // The listener is pushed to the holder on every bind, so a recycled holder takes the
        // binder's current listener. That listener is null if setListener was never called.
        holder.setListener(listener);
        holder.bindData(item);
    }

    public void setListener(UserFollowHolder.OnItemClickListener listener) {
        this.listener = listener;
    }
}
