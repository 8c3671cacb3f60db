/*
 * Static helpers over Glide: each builds a request for one URL, applies placeholder options, picks
 * centerCrop or fitCenter and loads into the given view. smallOptions and bigOptions differ only
 * in the placeholder image, used while loading, on error and for a null URL. Overloads taking a
 * Context tie the request to that context instead of the view.
 */
package th.eltavo.base.net;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import th.eltavo.base.R;

/**
 * 图片加载：列表图、大图、图标统一走Glide，加载中/失败/地址为空时显示占位图
 */
public class ImageLoader {

    /**
     * 图标、头像
     */
    public static void loadIcon(ImageView imageView, String url) {
        // Glide.with(imageView) ties the request to the view's host lifecycle; a new load into the
        // same view cancels the previous one.
        Glide.with(imageView).load(url)
                .apply(smallOptions().centerCrop())
                .into(imageView);
    }

    /**
     * 图标，完整显示不裁剪
     */
    public static void loadIconFitCenter(ImageView imageView, String url) {
        // fitCenter scales the whole image to fit inside the view, so nothing is cut off.
        Glide.with(imageView).load(url)
                .apply(smallOptions().fitCenter())
                .into(imageView);
    }

    /**
     * 大图
     */
    public static void loadBigImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url)
                .apply(bigOptions().centerCrop())
                .into(imageView);
    }

    /**
     * 大图，请求跟随context的生命周期
     */
    public static void loadBigImage(ImageView imageView, String url, Context context) {
        // With an Activity context, the request stops when that activity is destroyed; with the
        // application context, it lives as long as the app.
        Glide.with(context).load(url)
                .apply(bigOptions().centerCrop())
                .into(imageView);
    }

    /**
     * 左图右文列表中的图片
     */
    public static void loadLeftImage(ImageView imageView, String url) {
        // Builds the same request as loadIcon and loadSmallImage: small placeholder with
        // centerCrop.
        Glide.with(imageView).load(url)
                .apply(smallOptions().centerCrop())
                .into(imageView);
    }

    /**
     * 左图右文列表中的图片，请求跟随context的生命周期
     */
    public static void loadLeftImage(ImageView imageView, String url, Context context) {
        Glide.with(context).load(url)
                .apply(smallOptions().centerCrop())
                .into(imageView);
    }

    /**
     * 小图（三图列表等）
     */
    public static void loadSmallImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url)
                .apply(smallOptions().centerCrop())
                .into(imageView);
    }

    /**
     * 不使用缓存，每次都从url重新加载（如二维码）
     */
    public static void loadNoCacheImageWithUrl(String url, ImageView imageView) {
        // Skipping both the memory and disk caches makes every call fetch from the URL again.
        Glide.with(imageView).load(url)
                .apply(smallOptions().fitCenter()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    /**
     * 加载url或本地图片路径（如相册缩略图）
     */
    public static void loadImageWithUrl(String url, ImageView imageView) {
        // Glide's String model takes either a network URL or a local file path.
        Glide.with(imageView).load(url)
                .apply(smallOptions().centerCrop())
                .into(imageView);
    }

    /**
     * A fresh RequestOptions on each call, because Glide options are changed in place by calls
     * such as centerCrop; a shared instance would carry one call's changes into the next.
     */
    private static RequestOptions smallOptions() {
        return new RequestOptions()
                .placeholder(R.mipmap.base_placeholder_small)
                .error(R.mipmap.base_placeholder_small)
                .fallback(R.mipmap.base_placeholder_small);
    }

    /**
     * Same three states as smallOptions, with the large placeholder.
     */
    private static RequestOptions bigOptions() {
        return new RequestOptions()
                .placeholder(R.mipmap.base_placeholder_big)
                .error(R.mipmap.base_placeholder_big)
                .fallback(R.mipmap.base_placeholder_big);
    }
}
