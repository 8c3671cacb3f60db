/*
 * Glide transformation that rounds an image's corners with a radius fixed at construction. equals,
 * hashCode and updateDiskCacheKey all depend on the class id and the pixel radius. That is how
 * Glide tells apart cached results of different radii while reusing those of equal ones.
 */
package th.eltavo.base.net;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide圆角变换：按dp给出的半径把图片四角裁成圆角，不改变图片大小和裁剪方式
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "th.eltavo.base.net.GlideRoundTransform";
    /**
     * Encoded once, since it is fed to every disk-cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radiusPx;

    /**
     * @param dp 圆角半径（dp）
     */
    public GlideRoundTransform(int dp) {
        // dp to pixels with the system density and rounding, e.g. 4dp at density 2.75 gives 11px.
        this.radiusPx = Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; only the corners change, and the bitmap keeps its
        // size.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    /**
     * Two transforms with the same radius are equal, so Glide's caches can share their results.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        // Built from the same radius equals compares, so equal transforms hash alike.
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as four bytes after the id, so radii 8 and 16 give different disk
        // keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
