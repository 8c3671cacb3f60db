/*
 * Observer that passes each emitted item to an OnNextListener without showing any UI. It logs
 * errors and disposes itself on completion, on error, or when unsubscribe is called.
 */
package th.eltavo.base.net.rx;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

public class NoProgressSubscriber<K> extends DisposableObserver<K> {

    private OnNextListener<K> mNextListener;

    /**
     *
     * @param listener  成功后的回调
     */
    public NoProgressSubscriber(OnNextListener<K> listener) {
        this.mNextListener = listener;
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A null throwable is skipped. A null message still logs, as the text null, because of the
        // empty-string prefix.
        if (e != null) {
            Log.e("error----", "" + e.getMessage());
        }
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
        if (!isDisposed()) {
            dispose();
        }
    }
}
