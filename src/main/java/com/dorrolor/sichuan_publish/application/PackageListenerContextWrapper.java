/*
 * ContextWrapper that App installs as its base context. Each two-argument registerReceiver call
 * logs the receiver and every action in its filter before delegating, and each unregisterReceiver
 * call logs the receiver first; other Context calls pass straight through.
 */
package com.dorrolor.sichuan_publish.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class PackageListenerContextWrapper extends ContextWrapper {

    private static final String TAG = "PackageListener";

    public PackageListenerContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Log.d(TAG, "-------注册平台包名:" + receiver + "开始-------");
        printAction(filter, 0);
        Log.d(TAG, "-------注册平台包名: " + receiver + "结束-------");
        // Logging happens before registration, so the actions are logged even if registration then
        // throws.
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        Log.d(TAG, "Unregistering receiver: " + receiver);
        super.unregisterReceiver(receiver);//去取消注册
    }


    // 递归打印所有action，越界时由异常结束
    private void printAction(IntentFilter filter, int index) {
        try {
            String action = filter.getAction(index);
            Log.d(TAG, "-------注册的广播行为: " + action);
            printAction(filter, index + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
