package th.eltavo.base.app;

import android.app.Application;

import th.eltavo.base.utils.AppUtils;

/**
 * Application基类：初始化AppManager，并按进程分发初始化工作
 */
public abstract class BaseApp extends Application {

    /**
     * AppManager gets the application context first, so both hooks can already use
     * AppManager.getContext().
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.init(this);
        // onCreate runs once in each process of the app, so the work is split by process.
        int pid = android.os.Process.myPid();
        if (AppUtils.isMainProcess(this, pid)) {
            doOnMainProcess();
        } else {
            doOnProcess(pid);
        }
    }

    /**
     * 主进程初始化
     */
    public abstract void doOnMainProcess();

    /**
     * 其他进程初始化
     *
     * @param pid 当前进程id
     */
    public abstract void doOnProcess(int pid);
}
