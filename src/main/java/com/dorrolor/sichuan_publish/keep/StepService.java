package com.dorrolor.sichuan_publish.keep;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

/**
 * 常驻服务（保活）：与守护服务GuardService互相绑定，一方被系统杀掉时另一方把它重新拉起；
 * 自身以START_STICKY方式运行，被杀后由系统重启。
 */
public class StepService extends Service {

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 守护服务被杀，重新启动并绑定
            startService(new Intent(StepService.this, GuardService.class));
            bindGuardService();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindGuardService();
        return START_STICKY;
    }

    private void bindGuardService() {
        bindService(new Intent(this, GuardService.class), mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onDestroy() {
        try {
            unbindService(mConnection);
        } catch (IllegalArgumentException e) {
            // 还没有绑定过守护服务
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
