package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JzvdStd;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.listener.OnRecommandListener;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.ImageLoader;

/**
 * Like NewsPagerAdapter, but items of showtype "15" use a JzvdStd video view.
 */
public class NewsPagerAdapter1 extends PagerAdapter {

    /**
     * The cache holds both video and image views together. A cached view is then cast to whatever
     * the current item needs, so a cached ImageView taken for a video item, or the other way
     * round, throws ClassCastException.
     */
    List<View> viewCache;
    List<NewsListShowV2Vo> lists;

    public void setOnPageListener(OnRecommandListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    OnRecommandListener onPageListener;
    Context context;

    public NewsPagerAdapter1(Context context, List<NewsListShowV2Vo> lists) {
        this.lists = lists;
        this.context = context;
        viewCache = new ArrayList<>();
    }

    public void setLists(List<NewsListShowV2Vo> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        NewsListShowV2Vo vo = lists.get(position);
        // The == compares string references, not their contents, so this branch runs only when
        // both sides are the same String object.
        if (vo.getShowtype() == "15") {
            JzvdStd videoView;
            if (viewCache.isEmpty()) {
                view = (View) new JzvdStd(context);
                videoView = (JzvdStd) view;
            } else {
                view = (View) viewCache.remove(0);
                videoView = (JzvdStd) view;
            }
            // A null or empty link url is passed to setUp as "".
            if (vo.getLinkurl() != null && !"".equals(vo.getLinkurl())) {
                videoView.setUp(vo.getLinkurl(), vo.getTitle(), 0);
            } else {
                videoView.setUp("", vo.getTitle(), 0);
            }

            // Unlike the image branch, the video view is never added to the container and has no
            // click listener.
            ImageLoader.loadBigImage(videoView.thumbImageView, vo.getPicurl());

        } else {
            ImageView view1 = null;
            if (viewCache.isEmpty()) {
                view = (View) new ImageView(context);
                view1 = (ImageView) view;
                view1.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                view = (View) viewCache.remove(0);
                view1 = (ImageView) view;
            }
            ImageLoader.loadBigImage(view1, lists.get(position).getPicurl());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageListener != null)
                        onPageListener.onRecommandClick(lists.get(position));
                }
            });
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {


        View view = (View) object;
        container.removeView(view);
        view.setOnClickListener(null);
        viewCache.add(view);

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
