/*
 * Supplies a MultiType list with rows for NewsListShowV2Vo items, inflating
 * item_politics_horizontal_image into a PoliticsHorizontalHolder and handing each bound holder the
 * current click listener before its data.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.PoliticsHorizontalHolder;

import me.drakeet.multitype.ItemViewBinder;

//时政-横版图片
public class PoliticsHorizontalViewBinder extends ItemViewBinder<NewsListShowV2Vo,PoliticsHorizontalHolder> {
    private boolean isShown = true;
    /**
     * Null until setListener is called; it is pushed to the holder on every bind, so a listener
     * set later reaches rows only as they are bound again.
     */
    private OnCommonClickListener listener;

    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected PoliticsHorizontalHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false with the parent gives the row the parent's layout params without attaching
        // it, since RecyclerView attaches rows itself.
        View root = inflater.inflate(R.layout.item_politics_horizontal_image, parent, false);
        return new PoliticsHorizontalHolder(root);
    }

    @Override
    protected void onBindViewHolder(PoliticsHorizontalHolder holder, NewsListShowV2Vo item) {
        holder.setListener(listener);
        holder.bindData(item);
    }
}
