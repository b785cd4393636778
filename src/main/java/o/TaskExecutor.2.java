/*
 * Bundles a background executor, a main executor and an item callback. The Builder fills the
 * background slot with a two-thread pool that is created lazily and then shared by every builder.
 */
package o;

import java.util.concurrent.Executors;

public final class TaskExecutor<T> {
    final java.util.concurrent.Executor backgroundExecutor;
    final java.util.concurrent.Executor mainExecutor;
    final ItemCallbacks.Callback<T> callback;

    TaskExecutor(java.util.concurrent.Executor backgroundExecutor, java.util.concurrent.Executor mainExecutor, ItemCallbacks.Callback<T> callback) {
        this.backgroundExecutor = backgroundExecutor;
        this.mainExecutor = mainExecutor;
        this.callback = callback;
    }

    public static final class Builder<T> {
        private static final Object lock = new Object();
        /**
         * Guarded by lock; once set, it is reused by all later builds in the process.
         */
        private static java.util.concurrent.Executor defaultExecutor;
        private final ItemCallbacks.Callback<T> callback;
        private java.util.concurrent.Executor executor;
        private java.util.concurrent.Executor resolvedExecutor;

        public Builder(ItemCallbacks.Callback<T> callback) {
            this.callback = callback;
        }

        public final TaskExecutor<T> build() {
            // Resolves only once per builder, so repeated build calls hand out the same executor.
            if (this.resolvedExecutor == null) {
                // Shared pool, created once on first use
                synchronized (lock) {
                    // The check sits inside the lock so that two threads building at the same time
                    // cannot create two pools.
                    if (defaultExecutor == null) {
                        defaultExecutor = Executors.newFixedThreadPool(2);
                    }
                }
                this.resolvedExecutor = defaultExecutor;
            }
            // The resolved executor goes into the background slot and the executor field into the
            // main slot.
            return new TaskExecutor<>(this.resolvedExecutor, this.executor, this.callback);
        }
    }
}
