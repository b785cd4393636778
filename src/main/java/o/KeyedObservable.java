/*
 * RxJava Observable base that carries a key fixed at construction.
 */
package o;

import io.reactivex.Observable;

public abstract class KeyedObservable<K, T> extends Observable<T> {
    private K key;

    public KeyedObservable(K k) {
        this.key = k;
    }
}
