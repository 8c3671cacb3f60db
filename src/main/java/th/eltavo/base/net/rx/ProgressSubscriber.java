/*
 * Observer that shows a loading dialog while a request runs and passes each item to an
 * OnNextListener. It shows a toast on error, and it closes the dialog on completion, on error or
 * on unsubscribe. All dialog work is posted to a main-looper Handler, so the stream may call back
 * on any thread. When the dialog is cancelable, cancelling it disposes the observer, and no
 * further items are delivered.
 */
package th.eltavo.base.net.rx;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;

import th.eltavo.base.utils.AppUtils;
import th.eltavo.base.utils.DialogUtil;

public class ProgressSubscriber<K> extends DisposableObserver<K> {

    private OnNextListener<K> mNextListener;
    private Context context;
    private Dialog pd;
    private Handler handler;
    private boolean cancelable;

    public ProgressSubscriber(OnNextListener<K> listener, Context context, boolean cancelable) {

        this.context = context;
        this.cancelable = cancelable;
        //用于接收onNext()的回调
        this.mNextListener = listener;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 显示ProgressDialog
     */
    private void showProgressDialog() {
        // The pd == null guard means repeated onStart posts create at most one dialog.
        // dismissProgressDialog resets pd, which allows a later dialog to be created.
        if (pd == null) {
            String msg = "请稍后...";
            pd = DialogUtil.createLoadingDialog(context, msg);
            pd.setCancelable(cancelable);

            if (cancelable) {
                pd.setOnCancelListener(di -> {
                    if (!isDisposed()) {
                        dispose();
                    }
                });
            }
            if (!pd.isShowing()) {
                pd.show();
            }
        }
    }

    @Override
    protected void onStart() {
        // Posted rather than run directly, because onStart runs on the subscribing thread, which
        // need not be the main thread.
        handler.post(() -> showProgressDialog());
    }

    @Override
    public void onComplete() {
        handler.post(() -> dismissProgressDialog());
        if (!isDisposed()) {
            dispose();
        }
    }

    /**
     * 隐藏dialog
     */
    private void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Timeouts and refused connections show the same network-interruption message, and
        // protocol errors get their own message. Any other throwable shows its message after an
        // error prefix.
        if (e instanceof SocketTimeoutException) {
            AppUtils.showShort("网络中断，请检查您的网络状态");
        } else if (e instanceof ConnectException) {
            AppUtils.showShort("网络中断，请检查您的网络状态");
        } else if (e instanceof ProtocolException) {
            AppUtils.showShort("协议异常");
        } else {
            AppUtils.showShort("error:" + e.getMessage());
        }
        handler.post(() -> dismissProgressDialog());
        if (!isDisposed()) {
            dispose();
        }
    }

    @Override
    public void onNext(K answer) {
        if (mNextListener != null) {
            mNextListener.onNext(answer);
        }
    }

    //取消RxJava请求的调用
    public void unsubscribe() {
        handler.post(() -> dismissProgressDialog());
        if (!isDisposed()) {
            dispose();
        }
    }
}
