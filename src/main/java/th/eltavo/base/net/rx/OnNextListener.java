/*
 * Callback that receives each result the subscriber classes pass on from onNext.
 */
package th.eltavo.base.net.rx;

public interface OnNextListener<K> {

    public void onNext(K result);
}
