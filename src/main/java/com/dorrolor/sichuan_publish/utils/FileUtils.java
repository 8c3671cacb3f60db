/*
 * Builds the app's directory layout on the device, plus a few file helpers. getRootDir uses
 * external storage when it is mounted and the app cache directory otherwise, appends ROOT_DIR_PATH
 * and creates the folder. The per-purpose getters call it again, append their own relative path,
 * create any missing folders and return the path as a string. The other methods write a Bitmap as
 * JPEG on a background thread and report through a Handler, create empty files, and copy files or
 * content URIs byte for byte.
 */
package com.dorrolor.sichuan_publish.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorrolor.sichuan_publish.application.App;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String ROOT_DIR_PATH = "/hui";
    private static final String KEY_ROOT = "/tencent8";
    /**
     * The subdirectory constants begin and end with '/', so getRootDir() + IMAGE_TAKE_PATH gives a
     * path that ends in a separator, and a file name can be appended directly.
     */
    private static final String VOLLEY_CACHE = "/volley/cache/";
    // 程序在本地存储设备上的保存目录
    private static final String IMAGE_TAKE_PATH = "/image/take/";// 用于保存拍照之后的图片路径
    private static final String IMAGE_CUT_PATH = "/image/cut/";// 使用拍照或者相册后要进行裁边的图片路径
    private static final String VIDEO_THUMB_PATH = "/record/video/thumbnail/";//视频缩略图路径
    private static final String IMAGE_DOWNLOAD_IMAGES_PATH = "/Download/Images/";//图片下载路径
    private static final String IMAGE_SHARE_PATH = "/image/shareimg/";// 用于保存分享的图片路径
    private static final String IMAGE_RECORD_VIDEO_PATH = "/record/video/";//视频保存路径
    private static final String IMAGE_RECORD_AUDIO_PATH = "/record/audio/";//录音保存路径
    private static final String IMAGE_RECORD_VIDEO_TEMP_PATH = "/record/video/temp/";//视频临时文件路径
    private static final String OBJECT = "/data/";//用于保存一些对象
    private static final String KEY = "/key/";//用于allkey
    public static final String IMAGE_CUT_NAME = "curImage.jpg";
    public static final String IMAGE_CUT_NAMES = "curImages.png";

    /**
     * 获取保存图片到手机的父级目录
     */
    public static String getImageDownloadDir() {
        return getRootDir() + IMAGE_DOWNLOAD_IMAGES_PATH;
    }

    /**
     * 获取应用根目录，外部存储不可用时使用缓存目录
     *
     * @return 根目录路径
     */
    public static String getRootDir() {
        // The storage state is checked on each call, so the root can switch between external
        // storage and the cache directory if the medium is mounted or removed between calls. A
        // failed mkdirs is ignored, and the path is returned whether or not it exists.
        String PATH = null;
        File mCurrentFile = null;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + ROOT_DIR_PATH;
        } else {
            PATH = App.context.getApplicationContext().getCacheDir().getAbsolutePath() + ROOT_DIR_PATH;
        }
        mCurrentFile = new File(PATH);
        if (!mCurrentFile.exists()) {
            mCurrentFile.mkdirs();
        }
        return PATH;
    }

    /**
     * 获取key根目录，外部存储不可用时使用缓存目录
     */
    public static String getSDcardDir() {
        // Makes the same external-or-cache choice as getRootDir, but roots the path at KEY_ROOT
        // beside ROOT_DIR_PATH rather than inside it. getMobileDir is a separate key folder under
        // the main root.
        String PATH = null;
        File mCurrentFile = null;
        String status = Environment.getExternalStorageState();

        if (status.equals(Environment.MEDIA_MOUNTED)) {
            PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + KEY_ROOT;

        } else {
            PATH = App.context.getApplicationContext().getCacheDir().getAbsolutePath() + KEY_ROOT;
        }

        mCurrentFile = new File(PATH);
        if (!mCurrentFile.exists()) {
            mCurrentFile.mkdirs();
        }
        return PATH;
    }

    /**
     * 获取录音文件存储目录
     */
    public static String getRecordAudioDir() {
        String recordAudioRootPath = getRootDir() + IMAGE_RECORD_AUDIO_PATH;
        File ff = new File(recordAudioRootPath);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        return recordAudioRootPath;
    }

    /**
     * 视频录制
     */
    public static String getRecordVideoDir() {
        String recordVideoRootPath = getRootDir() + IMAGE_RECORD_VIDEO_PATH;
        File ff = new File(recordVideoRootPath);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        return recordVideoRootPath;
    }

    /**
     * 获取全局key存储地址
     */
    public static String getMobileDir() {
        String recordVideoRootPath = getRootDir() + KEY;
        File ff = new File(recordVideoRootPath);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        return recordVideoRootPath;
    }

    /**
     * 获取视频临时文件目录
     */
    public static String getRecordVideoTempDir() {
        String recordVideoRootPath = getRootDir() + IMAGE_RECORD_VIDEO_TEMP_PATH;
        File ff = new File(recordVideoRootPath);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        return recordVideoRootPath;
    }

    /**
     * 获取用于保存从网上或者其他途径获取到的图片路径
     */
    public static String getImageDownloadPath() {
        String imageDir = getImageDownloadDir();
        File dir = new File(imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the directory is created, not the file. The name is System.currentTimeMillis()
        // followed by .jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        return dir + File.separator + fileName;
    }

    /**
     * 获取用于保存从网上或者其他途径获取到的图片路径
     */
    public static String getImageDownloadPath(String imgUrl) {
        // Keeps everything after the last '/', so "a/b/c.png" gives "c.png". A string with no '/'
        // makes lastIndexOf return -1, so the whole string is used. Any query text after the last
        // slash stays in the name, and a null imgUrl throws NullPointerException.
        String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
        String imageDir = getImageDownloadDir();
        File dir = new File(imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir + File.separator + fileName;
    }

    /**
     * 获取截图之后的文件路径
     */
    public static String getImageCutDir() {
        String imageTakeRootPath = getRootDir() + IMAGE_CUT_PATH;
        File ff = new File(imageTakeRootPath);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        return imageTakeRootPath;
    }

    /**
     * 获取拍照之后的文件路径
     */
    public static String getImageTakeDir() {
        String imageTakeRootPath = getRootDir() + IMAGE_TAKE_PATH;
        File ff = new File(imageTakeRootPath);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        return imageTakeRootPath;
    }

    /**
     * 获取视频的缩略图文件保存路径
     */
    public static String getVideoThumbnailPath() {
        String imageTakeRootPath = getRootDir() + VIDEO_THUMB_PATH;
        File ff = new File(imageTakeRootPath);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        return imageTakeRootPath;
    }

    /**
     * 在后台线程中把图片保存为 JPEG，完成后通过 handler 发送 what 为 999 的消息
     */
    public static void saveFile(final Handler handler, final Bitmap bm, final String filePath, final String fileName) {
        // A null bitmap or an existing target file makes the method return at once. No thread
        // starts, no message is sent and the bitmap is not recycled.
        if (bm == null) {
            return;
        }
        File dirfile = new File(filePath);
        if (!dirfile.exists()) {
            // mkdir creates only the last path element, so the parent of filePath must already
            // exist.
            dirfile.mkdir();
        }

        File picFile = new File(dirfile, fileName);
        if (picFile.exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedOutputStream bos = null;
                // The code goes out as arg1: -1 when an Exception was caught, 0 when an Error
                // occurred, and 1 once compress and flush have finished.
                int result = -1;//-1保存异常 0保存失败 1保存成功
                try {
                    File myCaptureFile = new File(filePath + "/" + fileName);
                    bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    result = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    result = 0;
                    // The Error is rethrown after the finally block runs, so the handler still
                    // receives code 0 before the thread dies.
                    throw e;
                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The bitmap is recycled on every outcome inside the thread, so the caller
                    // must not draw or reuse bm after calling saveFile.
                    if (bm != null && !bm.isRecycled())
                        bm.recycle();

                    if (handler != null) {
                        // Sent from the worker thread; the handler's own Looper decides which
                        // thread handles message 999.
                        Message msg = new Message();
                        msg.what = 999;
                        msg.arg1 = result;
                        handler.sendMessage(msg);

                    }
                }
            }
        }).start();
    }

    /**
     * 获取Volley缓存地址
     */
    public static String getVolleyCache() {
        String PATH = getRootDir() + VOLLEY_CACHE;
        File mCurrentFile = new File(PATH);
        if (!mCurrentFile.exists()) {
            mCurrentFile.mkdirs();
        }
        return PATH;
    }

    public static File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            // filePath and fileName are joined with no separator, so filePath must end with '/',
            // as in "dir/" + "a.txt". If createNewFile fails, the File object is still returned
            // but may not exist on disk.
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // Creates only the last directory level. A false result from mkdir goes
                // unreported; only exceptions are logged.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * 获取对象缓存的地址,
     */
    public static String getObjectDir(String object_name) {
        String objectPath = getRootDir() + OBJECT;
        File imageTakeFolder = new File(objectPath);
        if (!imageTakeFolder.exists()) {
            imageTakeFolder.mkdirs();
        }
        // Creates an empty file of that name if none exists, so later readers find a file that may
        // be empty. Existing content is left as it is.
        File objectFile = new File(objectPath + object_name);
        if (!objectFile.exists()) {
            try {
                objectFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return objectPath + object_name;
    }

    /**
     * 获取放置分享图片地址
     */
    public static File getShareImageDir() {
        String imageTakeRootPath = getRootDir() + IMAGE_SHARE_PATH;
        File ff = new File(imageTakeRootPath);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        return ff;
    }

    /**
     * 生成分享图片的存放路径
     *
     * @return 图片的存放路径
     */
    public static String getShareImageDownload() {
        // getShareImageDir has already created the folder. The name is the current time in
        // milliseconds plus .jpg, and no file is created.
        String imageDir = getShareImageDir().getAbsolutePath();
        File dir = new File(imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        return dir + File.separator + fileName;
    }

    /**
     * 直接通过地址复制指定文件到另一地址
     *
     * @param src  被copy的文件
     * @param dest 目标文件路径
     */
    public static void copy(String src, String dest) {
        File imageFile = new File(src);
        // A missing source does nothing and reports nothing, and an existing dest is overwritten.
        // Data is copied in 1024-byte chunks, and the running byte count is printed to standard
        // output.
        if (imageFile.exists()) {
            try {
                InputStream fosfrom = new FileInputStream(src);
                FileOutputStream fosto = new FileOutputStream(dest);
                int c = 0, read_Sum = 0;
                byte[] b = new byte[1024];
                while ((c = fosfrom.read(b)) != -1) {
                    read_Sum = read_Sum + c;
                    System.out.println(read_Sum);
                    fosto.write(b, 0, c);
                }
                fosfrom.close();
                fosto.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * 把内容uri（如相册所选图片）复制到应用缓存目录，返回副本的路径
     */
    public static String copyToCache(Context context, Uri uri) throws IOException {
        // The copy is named with the current time in milliseconds plus .jpg, whatever the
        // content's real type.
        File out = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        // The resources open in order, so the output file already exists when the null check runs.
        // Both are closed in reverse order, whether the copy finishes or throws.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                // openInputStream can return null for a content provider; that case becomes a
                // FileNotFoundException carrying the URI text.
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        }
        return out.getAbsolutePath();
    }
}
