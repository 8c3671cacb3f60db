package th.eltavo.base.net.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and hands its results to the observer on the main thread.
 * Raw types: callers pair a raw HttpResult observer with a typed request and the reverse.
 */
public class RxManager {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void toSubscribe(Observable observable, Observer observer) {
        // subscribeOn puts the request on the io pool and observeOn moves all observer callbacks
        // to the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
