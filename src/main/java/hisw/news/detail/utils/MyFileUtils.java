/*
 * Builds file-system paths for stored images and creates missing directories along the way. It
 * picks external storage when that is mounted and the app's cache directory otherwise. getRootDir
 * adds a /hui folder, while getRootImgDir uses the storage root itself. The Download/Images and
 * DCIM/Camera directory getters build on these two, and the path getters append either a
 * millisecond-timestamp name or the last URL segment. makeFilePath and makeRootDirectory create a
 * single file and a single directory level from caller-supplied strings.
 */
package hisw.news.detail.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class MyFileUtils {
    public static final String IMAGE_CUT_NAME = "curImage.jpg";
    public static final String IMAGE_CUT_NAMES = "curImages.png";
    private static final String ROOT_DIR_PATH = "/hui";
    private static final String IMAGE_CUT_PATH = "/image/cut/";
    private static final String IMAGE_SHARE_PATH = "/image/shareimg/";
    private static final String VOLLEY_CACHE = "/volley/cache/";
    private static final String IMAGE_DOWNLOAD_IMAGES_PATH = "/Download/Images/";
    private static final String IMAGE_PHOTO_IMAGES_PATH = "/DCIM/Camera/";
    private static final String VIDEO_THUMB_PATH = "/record/video/thumbnail/";

    private static final String IMAGE_RECORD_VIDEO_PATH = "/record/video/";
    private static final String IMAGE_RECORD_VIDEO_TEMP_PATH = "/record/video/temp/";
    private static final String IMAGE_RECORD_AUDIO_PATH = "/record/audio/";
    private static final String IMAGE_TAKE_PATH = "/image/take/";
    private static final String KEY_ROOT = "/tencent8";
    private static final String KEY = "/key/";
    private static final String OBJECT = "/data/";

    /**
     * Resolves to <root>/hui/Download/Images/.
     */
    public static String getImageDownloadDir(Context context) {
        return getRootDir(context) + IMAGE_DOWNLOAD_IMAGES_PATH;
    }
    /**
     * Resolves to <storage root>/DCIM/Camera/.
     */
    public static String getImgDownloadDir(Context context) {
        return getRootImgDir(context) + IMAGE_PHOTO_IMAGES_PATH;
    }

    public static String getRootDir(Context context) {
        String path;
        // The storage state is checked on every call, so the result moves between external storage
        // and the cache directory as media is mounted or removed.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + ROOT_DIR_PATH;
        } else {
            path = context.getApplicationContext().getCacheDir().getAbsolutePath() + ROOT_DIR_PATH;
        }
        File file = new File(path);
        // mkdirs creates every missing parent; the path is returned whether or not creation
        // succeeded.
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getRootImgDir(Context context) {
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            path = context.getApplicationContext().getCacheDir().getAbsolutePath();
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取图片下载路径（以当前时间命名）
     */
    public static String getImageDownloadPath(Context context) {
        String fileDir = getImageDownloadDir(context);
        File fileDirPath = new File(fileDir);
        if (!fileDirPath.exists()) {
            fileDirPath.mkdirs();
        }
        // The name is the current milliseconds, so two calls within the same millisecond return
        // the same path.
        String fileName = System.currentTimeMillis() + ".jpg";
        // Concatenating a File uses its path; File drops the directory string's trailing "/", so
        // exactly one separator ends up before the name.
        return fileDirPath + File.separator + fileName;
    }

    public static String getImgDownloadPath(Context context) {
        String fileDir = getImgDownloadDir(context);
        File fileDirPath = new File(fileDir);
        if (!fileDirPath.exists()) {
            fileDirPath.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        return fileDirPath + File.separator + fileName;
    }

    public static String getImageDownloadPath(Context context, String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        String fileDir = getImageDownloadDir(context);
        File fileDirPath = new File(fileDir);
        if (!fileDirPath.exists()) {
            fileDirPath.mkdirs();
        }
        return fileDirPath + File.separator + fileName;
    }

    /**
     * 创建文件，目录不存在时先创建目录
     */
    public static File makeFilePath(String filePath, String fileName) {
        File file = null;
        // filePath serves as both the directory and the prefix of the file name, so it must end
        // with a separator, e.g. "/x/y/" + "a.txt".
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                // A failure here is only printed, and the File object is still returned.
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
                // mkdir creates one level only, so the parent of filePath must already exist.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

}
