package com.dorrolor.sichuan_publish.keep;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

/**
 * 守护服务（保活）：与StepService互相绑定，一方被系统杀掉时另一方把它重新拉起；
 * 自身以START_STICKY方式运行，被杀后由系统重启。
 */
public class GuardService extends Service {

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // StepService被杀，重新启动并绑定
            startService(new Intent(GuardService.this, StepService.class));
            bindStepService();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindStepService();
        return START_STICKY;
    }

    private void bindStepService() {
        bindService(new Intent(this, StepService.class), mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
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
            // 还没有绑定过StepService
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
