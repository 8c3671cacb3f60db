/*
 * Runs an empty service: each start returns START_STICKY and each bind returns the same bare
 * Binder, which exposes no methods.
 */
package com.dorrolor.sichuan_publish.keep;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 常驻后台的服务（旧版首页启动并绑定，用于保活）：以START_STICKY方式运行，被杀后由系统重启。
 * 文件下载由com.dorrolor.app.base.service.DownLoadService通过系统DownloadManager完成。
 */
public class DownloadService extends Service {

    /**
     * One Binder object is shared by all bindings.
     */
    private final IBinder mBinder = new Binder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
