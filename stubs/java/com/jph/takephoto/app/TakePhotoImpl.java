/*
 * The host Activity must forward onActivityResult, onCreate and onSaveInstanceState, so the
 * compress settings and pick limit survive re-creation. onEnableCompress has to be called before
 * the result comes back; with no config, nothing is compressed and the copied files are reported.
 * Picks beyond the limit are dropped from the end of the list. The copy and compress work runs on
 * a new thread, and the listener is called on the main looper only if the Activity is not
 * finishing. A failure partway through reports the images finished so far, together with the error
 * message.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TakePhoto 4.x (a photo pick/capture and compress library), which no registry
 * serves: starts the system image picker from the Activity, copies each returned image into
 * the cache dir (cacheDir/takephoto), compresses the copies as the CompressConfig asks on a
 * worker thread and reports the compressed paths to the TakeResultListener.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_PICK = 0x7A02;
    private static final String KEY_CONFIG = "takephoto.compressConfig";
    private static final String KEY_SHOW_DIALOG = "takephoto.showCompressDialog";
    private static final String KEY_LIMIT = "takephoto.limit";

    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            compressConfig = (CompressConfig) savedInstanceState.getSerializable(KEY_CONFIG);
            showCompressDialog = savedInstanceState.getBoolean(KEY_SHOW_DIALOG);
            limit = savedInstanceState.getInt(KEY_LIMIT, 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_CONFIG, compressConfig);
        outState.putBoolean(KEY_SHOW_DIALOG, showCompressDialog);
        outState.putInt(KEY_LIMIT, limit);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = Math.max(1, limit);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (this.limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            } catch (ActivityNotFoundException e2) {
                listener.takeFail(new TResult(new ArrayList<TImage>()), "没有可用的图片选择程序");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), "没有获取到图片");
            return;
        }
        while (uris.size() > limit) {
            uris.remove(uris.size() - 1);
        }
        final CompressConfig config = compressConfig;
        final ProgressDialog dialog = config != null && showCompressDialog
                ? ProgressDialog.show(activity, null, "正在压缩图片…", true, false) : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TImage> images = new ArrayList<>();
                String error = null;
                try {
                    for (int i = 0; i < uris.size(); i++) {
                        File raw = copyToCache(uris.get(i), i);
                        images.add(new TImage(config == null ? raw.getAbsolutePath() : compress(raw, config, i)));
                    }
                } catch (IOException | RuntimeException e) {
                    error = "图片处理失败: " + e.getMessage();
                }
                final String failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (failure == null) {
                            listener.takeSuccess(new TResult(images));
                        } else {
                            listener.takeFail(new TResult(images), failure);
                        }
                    }
                });
            }
        }).start();
    }

    private File cacheDir() throws IOException {
        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    /** Copies the picked content into the cache dir, keeping its type's extension. */
    private File copyToCache(Uri uri, int index) throws IOException {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = new File(cacheDir(), "raw_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    /**
     * Scales the image so its longest side is at most maxPixel (inSampleSize while decoding, then
     * an exact scale), applies the EXIF rotation, and lowers the JPEG quality in steps of 10 until
     * the file is at most maxSize bytes. An image that already meets both limits is used as is.
     */
    private String compress(File raw, CompressConfig config, int index) throws IOException {
        String rawPath = raw.getAbsolutePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(rawPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + raw.getName());
        }
        int rotation = new ExifInterface(rawPath).getRotationDegrees();
        int maxPixel = config.getMaxPixel() > 0 ? config.getMaxPixel() : Integer.MAX_VALUE;
        int maxSize = config.getMaxSize() > 0 ? config.getMaxSize() : Integer.MAX_VALUE;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= maxPixel && raw.length() <= maxSize && rotation == 0) {
            return rawPath;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(rawPath, options);
        if (decoded == null) {
            throw new IOException("cannot decode " + raw.getName());
        }
        float scale = Math.min(1f, (float) maxPixel / Math.max(decoded.getWidth(), decoded.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        RectF rect = new RectF(0, 0, decoded.getWidth(), decoded.getHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(-rect.left, -rect.top);
        Bitmap target = Bitmap.createBitmap(Math.max(1, Math.round(rect.width())),
                Math.max(1, Math.round(rect.height())), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(decoded, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        decoded.recycle();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        target.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            target.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        target.recycle();

        File out = new File(cacheDir(), "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
        if (!config.isEnableReserveRaw()) {
            raw.delete();
        }
        return out.getAbsolutePath();
    }
}
