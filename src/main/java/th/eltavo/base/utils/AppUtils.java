/*
 * Static app helpers. They hide the soft keyboard, find a process name by pid so the main process
 * can be recognised, show toasts, and open the package installer for a downloaded APK. Most toasts
 * and the install intent use AppManager.getContext(), so they take no caller context. The
 * one-argument showShort taking a Context uses EToast2 instead.
 */
package th.eltavo.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mic.etoast2.EToast2;

import java.io.File;
import java.util.List;

import th.eltavo.base.app.AppManager;

public class AppUtils {
    // 是否调试版本
    public static final boolean DEBUG = true;
    // APP的进程名称
    public static final String APP_PROCESS = "com.dorrolor.sichuan_publish";


    /***
     * 隐藏输入法
     */
    public static void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取进程名字
     */
    public static String getProcessName(Context context, int i) {
        // Scans the running processes for the entry whose pid equals i. It returns null when the
        // list is null, when no entry matches, or when any exception is thrown, because the catch
        // is empty.
        String processName = null;
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = activityManager
                    .getRunningAppProcesses();
            if (list == null)
                return processName;

            for (ActivityManager.RunningAppProcessInfo i_ActivityManager : list) {
                if (i_ActivityManager.pid == i) {
                    processName = i_ActivityManager.processName;
                    break;
                }
            }

        } catch (Exception e) {
        }

        return processName;
    }

    /**
     * 判断是否主进程
     *
     * @return true：主进程，false：附属进程
     */
    public static boolean isMainProcess(Context context, int i) {
        // equals is called on the constant, so a null name from getProcessName gives false instead
        // of throwing.
        return APP_PROCESS.equals(getProcessName(context, i));
    }

    /**
     * 以短时间显示Toast
     *
     * @param text 提示内容
     */
    public static void showShort(CharSequence text) {
        Toast.makeText(AppManager.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /***
     * 显示操作提示
     *
     * @param flag
     */
    public static void showOperation(int flag) {
        // Only flags 1, 2, 5 and 8 have a message. Any other value leaves info null, and no toast
        // is shown.
        String info = null;
        switch (flag) {
            case 1:
                info = "评论成功";
                break;
            case 2:
                info = "已收藏";
                break;

            case 5:
                info = "订阅成功";
                break;

            case 8:
                info = "分享成功";
                break;


        }
        if (info != null && !"".equals(info)) {
            Toast.makeText(AppManager.getContext(), info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 以短时间显示Toast
     *
     * @param text 提示内容
     */
    public static void showShort(Context context, CharSequence text) {
        // This overload calls toString on text, so a null text throws here.
        EToast2.makeText(context, text.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 以短时间显示Toast
     *
     * @param resId 提示内容
     */

    public static void showShort(int resId) {
        Toast.makeText(AppManager.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 以长时间显示Toast
     *
     * @param text 提示内容
     */
    public static void showLong(CharSequence text) {
        Toast.makeText(AppManager.getContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * 以长时间显示Toast
     *
     * @param resId 提示内容
     */
    public static void showLong(int resId) {
        Toast.makeText(AppManager.getContext(), resId, Toast.LENGTH_LONG).show();
    }

    /***
     * 升级APP
     *
     * @param file
     */
    public static void updateApk(File file) {
        // If the file does not exist, the method returns without starting anything.
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the intent is started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        // 判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            uri = FileProvider.getUriForFile(AppManager.getContext(), "com.dorrolor.sichuan_publish.fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below API 24 a plain file URI is used. From API 24 on, the branch above shares the
            // file through a FileProvider content URI with a temporary read grant, because file
            // URIs can no longer be passed to other apps.
            uri = Uri.fromFile(file);
        }

        // The package-archive MIME type sends the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        AppManager.getContext().startActivity(intent);
    }
}
