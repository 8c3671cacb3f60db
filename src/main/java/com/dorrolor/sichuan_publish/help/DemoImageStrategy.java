/*
 * Uploads an editor image in two stages. readAll first copies the whole content URI into memory,
 * then the bytes go out as one multipart part, and the server's answer decides whether the
 * callback gets an address or a failure message. A read failure is reported through the callback
 * and returns before any request is made.
 */
package com.dorrolor.sichuan_publish.help;

import android.net.Uri;

import com.chinalwb.are.strategies.ImageStrategy;
import com.dorrolor.app.base.api.Api;
import com.dorrolor.app.base.bean.ImageUrlBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.observers.DisposableObserver;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.RxManager;

/**
 * 富文本编辑器插入图片：the picked image is uploaded to the server (upload, form field "image")
 * and the address it answers with (less its trailing comma) goes into the article.
 */
public class DemoImageStrategy implements ImageStrategy {

    @Override
    public void uploadAndInsertImage(Uri uri, final ImageUploadCallback callback) {
        byte[] image;
        try {
            image = readAll(uri);
        } catch (IOException e) {
            callback.onImageUploadFailed("图片读取失败");
            return;
        }
        // A URI with no last path segment still needs a part file name, so "image" is used.
        String fileName = uri.getLastPathSegment() == null ? "image" : uri.getLastPathSegment();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), image);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", fileName, requestFile);
        RxManager.toSubscribe(Api.getInstance().upPicture(body), new DisposableObserver<ImageUrlBean>() {
            @Override
            public void onNext(ImageUrlBean imageUrlBean) {
                String info = imageUrlBean == null ? null : imageUrlBean.getInfo();
                // A null response or empty info is a failure; otherwise the last character is
                // dropped, so "a.jpg," becomes "a.jpg".
                if (info != null && !info.isEmpty()) {
                    // the answer ends with the separator of a list of addresses
                    callback.onImageUploaded(info.substring(0, info.length() - 1));
                } else {
                    callback.onImageUploadFailed("图片上传失败，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onImageUploadFailed("图片上传失败，请重试");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static byte[] readAll(Uri uri) throws IOException {
        InputStream in = AppManager.getContext().getContentResolver().openInputStream(uri);
        // openInputStream can return null, which is turned into an IOException so the read-failure
        // path covers it.
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1; the stream is closed in finally even if
            // a read throws.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
