/*
 * Shows a NewsListShowV2Vo advertisement item in a multitype RecyclerView list. It inflates
 * item_advertisement_news into an AdvertisementNewsHolder and, on each bind, gives the holder the
 * click listener and then the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.AdvertisementNewsHolder;

import me.drakeet.multitype.ItemViewBinder;

public class AdvertisementViewBinder extends ItemViewBinder<NewsListShowV2Vo, AdvertisementNewsHolder> {

    private OnCommonClickListener onClickListener;

    /**
     * Reassigned on every onCreateViewHolder call, so it holds only the most recently created
     * holder, not each one on screen.
     */
    private AdvertisementNewsHolder advertisementNewsHolder;

    @Override
    protected AdvertisementNewsHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_advertisement_news, viewGroup, false);
        advertisementNewsHolder = new AdvertisementNewsHolder(root);
        return advertisementNewsHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull AdvertisementNewsHolder articleBaseHolder, @NonNull NewsListShowV2Vo releaseNumberNews) {
        // The listener is passed on every bind, so a listener set after holders exist reaches each
        // of them when it is next bound.
        articleBaseHolder.setListener(onClickListener);
        articleBaseHolder.bindData(releaseNumberNews);
    }

    public void setListener(OnCommonClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


}
