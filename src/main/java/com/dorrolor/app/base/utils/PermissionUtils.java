/*
 * Wraps PermissionX so that each helper asks for one fixed set of Android runtime permissions from
 * an activity or fragment. The caller's RequestCallback receives the outcome, and the helpers
 * return nothing and do no work after the request. Camera requests also ask for both external
 * storage permissions, and file access asks for read and write storage. isGranted checks a given
 * list without prompting the user.
 */
package com.dorrolor.app.base.utils;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

public class PermissionUtils {

    /**
     * Asks for camera, read storage and write storage in a single PermissionX request. The outcome
     * reaches the caller only through callback, never as a return value.
     */
    public static void requestTakePhotoPermission(FragmentActivity activity, RequestCallback callback) {
        PermissionX.init(activity)
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(callback);
    }

    /**
     * Asks for the same three permissions as the activity overload, but initialises PermissionX
     * from a fragment.
     */
    public static void requestTakePhotoPermission(Fragment activity, RequestCallback callback) {
        PermissionX.init(activity)
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(callback);
    }

    public static void requestAccessFilePermission(FragmentActivity activity, RequestCallback callback) {
        PermissionX.init(activity)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(callback);
    }

    /**
     * Asks only for RECORD_AUDIO, and this helper takes an activity only.
     */
    public static void requestRecordAudioPermission(FragmentActivity activity, RequestCallback callback) {
        PermissionX.init(activity)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .request(callback);
    }

    public static void requestAccessFilePermission(Fragment activity, RequestCallback callback) {
        PermissionX.init(activity)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(callback);
    }

    /**
     * Asks for READ_PHONE_STATE alone.
     */
    public static void requestAccessDeviceInfoPermission(FragmentActivity activity, RequestCallback callback) {
        PermissionX.init(activity)
                .permissions(Manifest.permission.READ_PHONE_STATE)
                .request(callback);
    }

    /**
     * Asks for coarse and fine location together, so the callback covers both in one result.
     */
    public static void requestLocationPermission(FragmentActivity activity, RequestCallback callback) {
        PermissionX.init(activity)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .request(callback);
    }

    /**
     * 判断权限列表中的权限是否都申请到了赋予
     *
     * @param context 上下文
     * @param permissions 权限列表
     * @return 是否都申请了权限
     */
    public static boolean isGranted(Context context , String...permissions){
        // A null array counts as all granted. An empty array also falls through the loop to true.
        if(permissions == null){
            return true;
        }
        // Returns false at the first permission not granted, so the order of the list only changes
        // how many checks run.
        for (String permission : permissions) {
            if(!PermissionX.isGranted(context, permission)){
                return false;
            }
        }
        return true;
    }
}
