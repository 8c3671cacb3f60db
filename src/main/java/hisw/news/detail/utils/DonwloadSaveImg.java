/*
 * Downloads an image from a URL on a background thread and writes it as a JPEG into the device's
 * DCIM/Camera folder. It then records the download in the database and asks the media scanner to
 * index the file. donwloadImg stores its arguments in static fields, shows a non-cancellable
 * progress dialog and starts saveFileRunnable, which reads those fields. The runnable posts its
 * outcome to messageHandler, which closes the dialog and shows a toast. Because this state is
 * static, calls must not overlap: a second call before the first finishes replaces the URL,
 * context and news item the running thread reads.
 */
package hisw.news.detail.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorrolor.app.base.bean.NewsDetail;
import com.dorrolor.app.base.dialog.ProgressDialog;
import com.dorrolor.app.base.utils.ToastUtil;
import com.dorrolor.app.base.utils.ToolsUtils;

import hisw.news.detail.db.entity.NewsInfo;
import hisw.news.detail.db.util.DaoSessionUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DonwloadSaveImg {
    /**
     * Shared by the calling thread, which creates and shows it, and by messageHandler, which
     * dismisses it.
     */
    private static ProgressDialog mSaveDialog;
    private static Context context;
    private static String fileUrl;
    private static NewsDetail newsDetail;
    private static final String TAG = "DonwloadSaveImg";

    public static void donwloadImg(Context context, String fileUrl, NewsDetail newsDetail) {
        DonwloadSaveImg.context = context;
        DonwloadSaveImg.fileUrl = fileUrl;
        DonwloadSaveImg.newsDetail = newsDetail;
        mSaveDialog = new ProgressDialog(DonwloadSaveImg.context);
        mSaveDialog.setCancelable(false);
        mSaveDialog.show("图片正在保存中，请稍等...");
        new Thread(saveFileRunnable).start();
    }

    private static Bitmap mBitmap;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must be the main thread for the dismiss and the toasts to run on it.
     */
    public static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
            }
            // what 0 is set only after the file, the database row and the scan broadcast have all
            // succeeded; what 1 is set after any exception.
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast("已保存至SD卡DCIM文件夹下的Camera文件夹目录下");
                    break;
                case 1:
                    ToastUtil.showToast("图片收藏失败");
                    break;
            }
        }
    };
    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = Message.obtain();
            try {
                // An empty URL skips the download, which leaves mBitmap holding whatever an
                // earlier call decoded.
                if (!TextUtils.isEmpty(fileUrl)) {
                    URL myFileUrl = null;
                    myFileUrl = new URL(fileUrl);

                    InputStream is = myFileUrl.openStream();
                    mBitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }

                // A fresh path under DCIM/Camera, named by the current milliseconds plus ".jpg".
                String filePath = MyFileUtils.getImgDownloadPath(context);
                saveFile(mBitmap, filePath);
                //保存到本地成功后，将图片信息记录到数据库
                NewsInfo newsInfo = new NewsInfo();
                newsInfo.setDownLoadTime(System.currentTimeMillis());
                newsInfo.setFilePath(filePath);
                newsInfo.setFileUrl(fileUrl);
                newsInfo.setNewsId(newsDetail.getId() + "");
                newsInfo.setTitle(newsDetail.getTitle());
                String uid = ToolsUtils.getUid();
                // A null uid or the string "0" is stored as an empty uid.
                if (uid != null && !"0".equals(uid)) {
                    newsInfo.setUid(uid);
                }else{
                    newsInfo.setUid("");
                }
                DaoSessionUtils.insertDbBean(context, newsInfo);

                Log.e("filePath--------",filePath);
                // The scan broadcast makes the new file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File file = new File(filePath);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);


                msg.what = 0;
            } catch (IOException e) {
                e.printStackTrace();
                msg.what = 1;
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = 1;
            }
            // Sending through the handler moves the dismissal and the toast off this worker
            // thread.
            messageHandler.sendMessage(msg);
        }
    };

    public static void saveFile(Bitmap bm, String filePath) throws IOException {
        File fil = new File(filePath);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fil));
        // JPEG quality 100 is the highest setting of the 0 to 100 range.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把位图的压缩信息写入到一个指定的输出流中
        bos.flush();
        bos.close();
    }
}
