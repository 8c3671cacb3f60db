package com.chinalwb.are.styles.toolitems;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.Toast;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.strategies.ImageStrategy;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: picks an
 * image with the system picker (the result comes back through IARE_Toolbar.onActivityResult),
 * hands it to the editor's ImageStrategy for upload and inserts the picture at the cursor as an
 * ImageSpan whose source is the returned URL (the local Uri when no strategy is set), which
 * getHtml() writes as {@code <img src="...">}.
 */
public class ARE_ToolItem_Image extends ARE_ToolItem_Abstract {

    private static final int REQUEST_PICK_IMAGE = 0x7A11;
    private AREditText editText;

    public ARE_ToolItem_Image() {
        super("图片");
    }

    @Override
    protected void onClick(AREditText editText) {
        Activity activity = findActivity(editText.getContext());
        if (activity == null) {
            return;
        }
        this.editText = editText;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的图片选择程序", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || editText == null) {
            return;
        }
        final Uri uri = data.getData();
        final AREditText target = editText;
        ImageStrategy strategy = target.getImageStrategy();
        if (strategy == null) {
            insertImage(target, uri, uri.toString());
            return;
        }
        strategy.uploadAndInsertImage(uri, new ImageStrategy.ImageUploadCallback() {
            @Override
            public void onImageUploaded(final String imageUrl) {
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        insertImage(target, uri, imageUrl);
                    }
                });
            }

            @Override
            public void onImageUploadFailed(final String message) {
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(target.getContext(), "图片上传失败" + (message == null ? "" : ": " + message),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /** Shows the local picture, scaled to the editor's width, with {@code source} as its address. */
    private static void insertImage(AREditText editText, Uri localUri, String source) {
        Editable text = editText.getText();
        if (text == null) {
            return;
        }
        Bitmap bitmap;
        try {
            bitmap = decode(editText.getContext(), localUri,
                    Math.max(200, editText.getWidth() - editText.getPaddingLeft() - editText.getPaddingRight()));
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Toast.makeText(editText.getContext(), "无法读取图片", Toast.LENGTH_SHORT).show();
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(editText.getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int[] sel = selection(editText);
        text.replace(sel[0], sel[1], "\uFFFC");
        text.setSpan(new ImageSpan(drawable, source), sel[0], sel[0] + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setSelection(sel[0] + 1);
    }

    private static Bitmap decode(Context context, Uri uri, int maxWidth) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (options.outWidth <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        if (bitmap != null && bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
