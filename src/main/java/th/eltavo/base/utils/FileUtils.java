package th.eltavo.base.utils;

import android.content.Context;

import hisw.news.detail.utils.MyFileUtils;

/**
 * 文件路径工具
 */
public class FileUtils {

    /**
     * 图片下载目录，与MyFileUtils.getImageDownloadDir是同一个目录（应用根目录下的/Download/Images/），
     * made when missing, since callers write files straight into it
     */
    public static String getImageDownloadDir(Context context) {
        String dir = MyFileUtils.getImageDownloadDir(context);
        // The result of mkdirs is ignored, so the same path comes back whether the directory
        // already existed or could not be made.
        new java.io.File(dir).mkdirs();
        return dir;
    }
}
