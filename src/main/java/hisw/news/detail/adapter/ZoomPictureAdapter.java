/*
 * Pages a ViewPager of zoomable PhotoViews over image URLs taken either from NewsDetailPic objects
 * or from plain strings. Views removed in destroyItem are pooled in cacheView and handed out again
 * by instantiateItem. That method clears the old image, starts an ImageEngine load and attaches
 * the view to the container.
 */
package hisw.news.detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.dorrolor.app.base.bean.NewsDetailPic;

import java.util.ArrayList;
import java.util.List;

import th.eltavo.base.net.ImageEngine;

/**
 * description: 查看大图
 */
public class ZoomPictureAdapter extends PagerAdapter {
    private Context context;
    /**
     * Each constructor sets only one of lists and pics; getCount and instantiateItem read lists
     * when it is non-null and otherwise read pics.
     */
    private List<NewsDetailPic> lists;
    private List<PhotoView> cacheView;
    private List<String> pics;

    public ZoomPictureAdapter(Context context, List<NewsDetailPic> pics) {
        this.context = context;
        this.lists = pics;
        cacheView = new ArrayList<>();
    }

    /**
     * Parameter order, not parameter types, is what separates this constructor from the
     * NewsDetailPic one.
     */
    public ZoomPictureAdapter(List<String> pics, Context context) {
        this.context = context;
        this.pics = pics;
        cacheView = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return lists == null ? pics.size() : lists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView;
        // Reuses a pooled view when one exists: if page 0 was destroyed, the next page created
        // takes that same PhotoView instead of allocating a new one.
        if (cacheView.isEmpty()) {
            photoView = new PhotoView(context);
        } else {
            photoView = cacheView.remove(0);
        }
        //清除原有图片
        photoView.setImageDrawable(null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String imageUrl = "";
        if (lists == null) {
            imageUrl = pics.get(position);
        } else {
            imageUrl = lists.get(position).getPicurl();
        }
        // The load is asynchronous, so the view is added and returned before the image arrives;
        // the target only sets the delivered drawable on the view.
        ImageEngine.with(context).load(imageUrl).fitCenter().into(new ImageViewTarget<Drawable>(photoView) {
            @Override
            protected void setResource(@Nullable Drawable resource) {
                view.setImageDrawable(resource);
            }
        });
        container.addView(photoView, params);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, which is why isViewFromObject
        // compares by identity.
        PhotoView view = (PhotoView) object;
        container.removeView(view);
        cacheView.add(view);
    }
}
