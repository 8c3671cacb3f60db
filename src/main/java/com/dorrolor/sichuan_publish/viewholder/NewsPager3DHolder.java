/*
 * Shows a list of items as a BannerViewPager carousel of their pictures and reports a banner tap
 * as the tapped item to an OnRecommandListener. bindData rebuilds the banner only on first use or
 * when it is given a list that is not equal to the last one. Repeated binds of the same data
 * therefore keep the running carousel.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnRecommandListener;
import com.belvivia.gallery.library.views.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a banner pager that is configured again only when the bound list changes.
 */
public class NewsPager3DHolder extends RecyclerView.ViewHolder {

    Context context;
    BannerViewPager banner3d;

    OnRecommandListener listener;


    private int currentAdsIndex = 0;


    private int viewsCount;
    private Handler handler;
    private boolean isAutoPlay;
    private int delay = 3000;
    private List<NewsListShowV2Vo> boundList;


    public NewsPager3DHolder(View itemView) {
        super(itemView);

        this.context = itemView.getContext();
        banner3d = itemView.findViewById(R.id.banner_3d);


    }

    public void bindData(List<NewsListShowV2Vo> tempLists) {
        List<String> mList = new ArrayList<>();
        for (NewsListShowV2Vo entity : tempLists) {
            mList.add(entity.getPicurl());
        }
        // 只在首次绑定或列表变化时初始化轮播
        if (banner3d.mHandler == null || !tempLists.equals(boundList)) {
            // A banner whose handler is still null counts as not yet initialised. The list
            // reference is kept, not copied, so a list changed in place compares equal to itself
            // and triggers no rebuild.
            boundList = tempLists;
            banner3d.initBanner(tempLists, true)
                    .addPageMargin(0, 18)
                    .addStartTimer(5)
                    .addPointBottom(7)
                    .finishConfig()
                    .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                        @Override
                        public void onBannerClick(int position) {
                            // The click callback reads the most recently bound list; the listener
                            // is not checked for null.
                            listener.onRecommandClick(boundList.get(position));
                        }
                    });

        }
    }

    /**
     * Removes every pending callback and message from the handler when one is set.
     */
    public void releaseResource() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * The listener is read at tap time, so it can be set after bindData.
     */
    public void setListener(OnRecommandListener listener) {
        this.listener = listener;
    }
}
