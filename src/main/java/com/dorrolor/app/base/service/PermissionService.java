/*
 * Runtime permission helper bound to one Activity and one listener. requestPermission reports a
 * grant at once below API 23 or when every permission is already held. Otherwise it stores the
 * optional data under the request code and asks the system. The activity must forward its
 * onRequestPermissionsResult here; that call splits the results into granted and denied lists,
 * looks the stored data up by request code and reports to the listener.
 */
package com.dorrolor.app.base.service;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionService {
    private Activity activity;
    private OnGetPermissionListener listener;
    /**
     * Keyed by request code; entries are put only for non-null data and are read but not removed
     * on result, so a later request with the same code and null data still sees the earlier
     * object.
     */
    private SparseArray<Object> dataArray;

    public PermissionService(Activity activity, OnGetPermissionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.dataArray = new SparseArray<>();
    }

    public void requestPermission(int requestCode, String... permissions) {
        requestPermission(requestCode, null, permissions);
    }

    public void requestPermission(int requestCode, Object data, String... permissions) {
        if (Build.VERSION.SDK_INT < 23){
            listener.onPermissionGranted(requestCode, data, permissions);
            return;
        }
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (permissionList.isEmpty()) {
            listener.onPermissionGranted(requestCode, data, permissions);
        } else {
            if (data != null) {
                dataArray.put(requestCode, data);
            }
            // The full permissions array is requested, including permissions already held, so the
            // result can list those as granted too.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }


    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        List<String> grantList = new ArrayList<>();
        List<String> deniList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantList.add(permissions[i]);
                continue;
            } else {
                deniList.add(permissions[i]);
            }
        }
        //授权失败
        int deniSize = deniList.size();
        // Denial takes precedence: if deniedPermission reports it handled the denial, granted
        // permissions from the same request are not reported. Example: A and B are requested and
        // only A is granted; B is denied, and if that is handled, onPermissionGranted is never
        // called for A.
        if (deniSize>0&&deniedPermission(requestCode, deniList.toArray(new String[deniSize]))) {
            return;
        }
        //授权成功
        int grantSize = grantList.size();
        if (grantSize > 0) {
            grantPermission(requestCode, grantList.toArray(new String[grantSize]));
        }
    }

    private void grantPermission(int requestCode, String... permissions) {
        Object data = dataArray.get(requestCode);
        listener.onPermissionGranted(requestCode, data, permissions);
    }


    private boolean deniedPermission(final int requestCode, String... permissions) {
        final Object data = dataArray.get(requestCode);
        for (String permission : permissions) {
            // For the first denied permission whose rationale flag is false, a dialog is shown and
            // true is returned at once. The listener's onPermissionDenied runs only when the
            // positive button is pressed, and a cancelled dialog reports nothing.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                new AlertDialog.Builder(activity)
                        .setCancelable(true)
                        .setTitle("提示").setMessage("当前应用缺少对应权限")
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            listener.onPermissionDenied(requestCode, data, permissions);
                        }).show();
                return true;
            }
        }
        // When every denied permission can still show a rationale, the listener's return value
        // decides whether granted permissions are reported as well.
        return listener.onPermissionDenied(requestCode, data, permissions);
    }


    /**
     * A true result from onPermissionDenied suppresses onPermissionGranted for the same permission
     * result.
     */
    public interface OnGetPermissionListener{
        /**
         * 是否已经处理授权失败
         * @param requestCode
         * @param data
         * @param permissions
         * @param <T>
         * @return
         */
        <T> boolean onPermissionDenied(int requestCode, T data, String... permissions);

        <T> void onPermissionGranted(int requestCode, T data, String... permissions);
    }
}
