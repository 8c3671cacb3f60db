/*
 * Resolves app-specific directories for downloads and cache. When isExternalInvalid returns true,
 * the app's external files or cache directory is used; otherwise the internal one is used. In
 * either case, a directory that cannot be found or created makes the method throw
 * IllegalStateException instead of returning null. getDownLoadFileUri builds a file URI inside the
 * download directory for DownLoadService.
 */
package com.dorrolor.app.base.service;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.utils.Logs;

public class DocumentManager {

    private static final String DOWNLOAD_PATH="download";

    private static final String IMAGE_PATH = "IMAGE";

    public static String getDownLoadPath() {
        File f = null;
        // The download directory is the download subfolder of the chosen files root, created with
        // mkdirs when absent; a failed mkdirs leaves f null and leads to the throw.
        if (isExternalInvalid()) {
            File m = AppManager.getContext().getExternalFilesDir(null);
            if (m != null) {
                f = new File(m, DOWNLOAD_PATH);
                if (!f.exists()) {
                    if (!f.mkdirs()) {
                        f = null;
                    }
                }
            }
        } else {
            File m = AppManager.getContext().getFilesDir();
            if (m != null && m.exists()) {
                f = new File(m, DOWNLOAD_PATH);
                if (!f.exists()) {
                    if (!f.mkdirs()) {
                        f = null;
                    }
                }
            }
        }
        if (f == null)
            throw new IllegalStateException("no invalid storage");
        Logs.e(f.getAbsolutePath());
        return f.getAbsolutePath();
    }


    public static Uri getDownLoadFileUri(String fileName) {
        String dirPath = getDownLoadPath();
        File dirF = new File(dirPath);
        File f = new File(dirF, fileName);
        // An existing file yields null rather than a URI, which makes DownLoadService skip the
        // download instead of overwriting.
        if(f.exists()){
            return null;
        }
        return Uri.fromFile(f);
    }



    public static File getCachedDir() {
        File f = null;
        if (isExternalInvalid()) {
            File f1 = AppManager.getContext().getExternalCacheDir();
            if (f1 != null && (f1.exists()||f1.mkdirs()))
                f=f1;
        } else {
            File f1 = AppManager.getContext().getCacheDir();
            if (f1 != null && (f1.exists()||f1.mkdirs()))
                f=f1;
        }
        if (f == null)
            throw new IllegalStateException("no invalid storage");
        return f;
    }

    /**
     *判断是否可以用外部存储
     * @return
     */
    private static boolean isExternalInvalid() {
        // True when external storage is mounted, or when the primary external storage is not
        // removable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
    }
}
