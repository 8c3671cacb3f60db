/*
 * Shows a non-cancellable dialog with a progress view while a background task downloads the update
 * file described by SoftUpdate into the download directory. The worker holds the dialog only
 * weakly and posts every UI change (progress, install hand-off and failure) to the main looper. An
 * existing file with a matching MD5 is installed without downloading. Otherwise the file is
 * streamed to disk and its MD5 is checked, and it is then either passed to AppUtils.updateApk or
 * deleted and reported as failed, which also dismisses the dialog.
 */
package com.dorrolor.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.dorrolor.app.base.R;
import com.dorrolor.app.base.bean.SoftUpdate;
import com.dorrolor.app.base.service.DocumentManager;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.app.base.view.DownloadProgressView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.HttpClient;
import th.eltavo.base.utils.AppUtils;

public class DownloadDialog extends Dialog {
    private DownloadProgressView progressView;
    private SoftUpdate softUpdate;

    public DownloadDialog(Context context, SoftUpdate softUpdate) {
        super(context);
        this.softUpdate = softUpdate;
        init();
    }

    private void init() {
        // Window features must be requested before setContentView adds content, otherwise the
        // framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so it stays up until the install starts or the
        // download fails.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(R.layout.dialog_download);
        progressView = (DownloadProgressView) findViewById(R.id.dialog_download_progress);
        // The download runs off the main thread, and because it is started from the constructor,
        // creating a dialog always starts a download.
        AppManager.getExecutor().execute(new UpdateRunnable(softUpdate, this));
    }


    private void updateProgress(int progress) {
        progressView.setProgress(progress);
    }

    private static class UpdateRunnable implements Runnable {
        /**
         * Held weakly so that a long download does not keep a closed dialog and its context
         * reachable, and each use checks again for null.
         */
        private WeakReference<DownloadDialog> dialog;
        private SoftUpdate softUpdate;
        private Handler handler;

        UpdateRunnable(SoftUpdate softUpdate, DownloadDialog dialog) {
            this.softUpdate = softUpdate;
            this.dialog = new WeakReference<>(dialog);
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            Request request = new Request.Builder().url(softUpdate.getFileurl()).build();
            try {
                String filedir = DocumentManager.getDownLoadPath();
                File dir = new File(filedir).getCanonicalFile();
                File file = new File(filedir, softUpdate.getFilename());
                // Canonicalising rejects a file name that resolves outside the download directory,
                // such as one containing ../, and the IOException ends in fail().
                if (!file.getCanonicalPath().startsWith(dir.getPath() + File.separator)) {
                    throw new IOException("Invalid file name: " + softUpdate.getFilename());
                }
                //若已存在file且md5相同,直接install
                if (file.exists()) {
                    String md5 = ToolsUtils.getFileMd5(file);
                    if (md5 == null || (!md5.equals(softUpdate.getMd5()))) {
                        file.delete();
                    } else {
                        handler.post(() -> AppUtils.updateApk(file));
                        return;
                    }
                }
                ResponseBody body = HttpClient.getOkHttpClient(1).newCall(request).execute().body();
                long totalLength = 0;
                long currentLength;
                long length = body.contentLength();
                BufferedSink sink = Okio.buffer(Okio.sink(file));
                Buffer buffer = sink.buffer();
                BufferedSource source = body.source();
                try {
                    // Each read moves up to 102400 bytes into the sink's own buffer, and emit()
                    // writes them to the file, so memory use stays bounded.
                    while ((currentLength = source.read(buffer, 1024 * 100)) != -1) {
                        sink.emit();
                        totalLength += currentLength;
                        // Example: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25 percent;
                        // the value is copied into a final local for the posted lambda.
                        final int progress = (int) ((totalLength * 100) / length);
                        handler.post(() -> {
                            if (dialog.get() != null)
                                dialog.get().updateProgress(progress);
                        });
                    }
                    // Flushing before hashing makes the MD5 cover every downloaded byte.
                    sink.flush();
                    String downloadedMd5 = ToolsUtils.getFileMd5(file);
                    if (downloadedMd5 != null && downloadedMd5.equals(softUpdate.getMd5())) {
                        handler.post(() -> AppUtils.updateApk(file));
                    } else {
                        file.delete();
                        fail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail();
                } finally {
                    source.close();
                    buffer.close();
                    sink.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                fail();
            }
        }

        /** 提示下载失败并关闭对话框，否则不可取消的对话框会一直挡住界面 */
        private void fail() {
            handler.post(() -> {
                AppUtils.showShort("下载失败, 请退出重试");
                if (dialog.get() != null && dialog.get().isShowing())
                    dialog.get().dismiss();
            });
        }

    }

}
