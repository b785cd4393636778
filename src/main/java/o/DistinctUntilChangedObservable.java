/*
 * Passes an upstream item on only when the comparator finds its key, made by the selector,
 * different from the previous item's key. Subscribing wraps the downstream observer in an inner
 * observer that holds the last key. Items are either pushed through onNext or, once fusion is set
 * up, pulled through poll, which filters the same way by looping past duplicates.
 */
package o;

/**
 * Consumes the source Observable and filters out subsequent upstream items which are
 * deemed duplicates of the last item based on a comparison of their keys obtained via
 * a function.
 *
 * @param <T> the value type of the source and result Observables
 * @param <K> the key value type
 */
public final class DistinctUntilChangedObservable<T, K> extends SourceObservable<T, T> {
    private Function<? super T, K> keySelector;

    private BiPredicate<? super K, ? super K> comparator;

    public DistinctUntilChangedObservable(ObservableSource<T> source,
            Function<? super T, K> keySelector,
            BiPredicate<? super K, ? super K> comparator) {
        super(source);
        this.keySelector = keySelector;
        this.comparator = comparator;
    }

    @Override
    public final void subscribeActual(Observer<? super T> t) {
        source.subscribe(new DistinctUntilChangedObserver<>(t, keySelector, comparator));
    }

    static final class DistinctUntilChangedObserver<T, K> extends FuseableObserver<T, T> {
        private Function<? super T, K> keySelector;

        private BiPredicate<? super K, ? super K> comparator;

        /**
         * Key of the most recent item seen, whether it was emitted or dropped. It only holds a
         * value once initialized is true.
         */
        private K previousKey;

        /**
         * Stays false until the first item arrives. That item is emitted without a comparison
         * because there is no earlier key.
         */
        private boolean initialized;

        DistinctUntilChangedObserver(Observer<? super T> actual
                , Function<? super T, K> keySelector, BiPredicate<? super K, ? super K> comparator) {
            super(actual);
            this.keySelector = keySelector;
            this.comparator = comparator;
        }

        @Override
        public final void onNext(T value) {
            if (done) {
                return;
            }

            // With a non-zero fusion mode the filtering happens in poll, so this path forwards the
            // value unfiltered.
            if (sourceMode != 0) {
                downstream.onNext(value);
                return;
            }

            K key;

            try {
                key = keySelector.apply(value);

                if (initialized) {
                    boolean equal = comparator.test(previousKey, key);
                    // The key is replaced even when the item is dropped. For keys 1,1,1,2 only the
                    // first 1 and the 2 reach downstream.
                    previousKey = key;
                    if (equal) {
                        return;
                    }
                } else {
                    initialized = true;
                    previousKey = key;
                }
            } catch (Throwable ex) {
                // A throwing selector or comparator ends the stream through fail, and the item is
                // not emitted.
                fail(ex);
                return;
            }
            downstream.onNext(value);
        }

        @Override
        public final int requestFusion(int mode) {
            return establishFusion(mode);
        }

        @Override
        public final T poll() throws Exception {
            // Loops until it finds a non-duplicate or the queue returns null. An exception from
            // the selector or comparator goes to the caller of poll.
            for (; ; ) {
                T v = qs.poll();
                if (v == null) {
                    return null;
                }

                K key = keySelector.apply(v);
                if (!initialized) {
                    initialized = true;
                    previousKey = key;
                    return v;
                }

                if (!comparator.test(previousKey, key)) {
                    previousKey = key;
                    return v;
                }

                previousKey = key;
            }
        }
    }
}
