/*
 * Supplies the row for RedandBlack items in a multitype list by inflating a fixed layout. Binding
 * changes nothing, so every row looks exactly as the layout was inflated.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.RedandBlack;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.viewholder.RedandBlackHolder;

import me.drakeet.multitype.ItemViewBinder;

public class RedandBlackViewBinder extends ItemViewBinder<RedandBlack,RedandBlackHolder> {
    @Override
    protected RedandBlackHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated without attaching it to the parent, so RecyclerView can attach it
        // itself.
        View root=inflater.inflate(R.layout.redand_black,parent,false);
        RedandBlackHolder redandBlackHolder=new RedandBlackHolder(root);
        return redandBlackHolder;
    }

    /**
     * The item is not read here, so its field values do not affect what the row shows.
     */
    @Override
    protected void onBindViewHolder(RedandBlackHolder holder, RedandBlack item) {

    }
}
