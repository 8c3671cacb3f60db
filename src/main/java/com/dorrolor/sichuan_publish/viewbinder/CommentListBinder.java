/*
 * Builds comment rows from comment_adapter for ReplayVo items. The click listener comes in through
 * the constructor, and the type value is copied into each holder when that holder is created.
 * Rebinding only pushes the ReplayVo, so type and listener are fixed per holder once it exists.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.ReplayVo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.CommentListHolder;
import com.dorrolor.sichuan_publish.viewholder.OnViewClickListener;

import me.drakeet.multitype.ItemViewBinder;

public class CommentListBinder extends ItemViewBinder<ReplayVo, CommentListHolder> {

    private int type;

    public void setType(int type) {
        this.type = type;
    }
    public CommentListBinder(OnViewClickListener listener){
        this.listener = listener;
    }

    @Override
    protected CommentListHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.comment_adapter, parent, false);
        CommentListHolder holder = new CommentListHolder(view,listener);
        // type is read here, not in onBindViewHolder, so setType must be called before the adapter
        // creates holders; holders made earlier keep the old value, which defaults to 0.
        holder.setType(type);
        return holder;
    }
    private OnViewClickListener listener;

    @Override
    protected void onBindViewHolder(CommentListHolder holder, ReplayVo replayVo) {
        holder.bindData(replayVo);
    }
}
