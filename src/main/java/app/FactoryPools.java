/*
 * Builds object pools that reuse released instances and fall back to a Factory when nothing is
 * stored. FactoryPool wraps a backing pool: release resets the object and marks Poolable ones
 * recycled before storing it, while acquire takes or creates one and then clears that mark. simple
 * pools Poolable objects without any reset, and list pools ArrayLists that are cleared on release.
 */
package app;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * No-op reset used by simple, so released objects keep their field values until reused.
     */
    private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(Object obj) {
        }
    };

    public interface Resetter<T> {
        void reset(T t);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public static <T extends Poolable> ObjectPools.Pool<T> simple(int i, Factory<T> factory) {
        return new FactoryPool(new ObjectPools.SizedPool(i), factory, EMPTY_RESETTER);
    }

    public static <T> ObjectPools.Pool<List<T>> list() {
        return new FactoryPool(new ObjectPools.SizedPool(20), new Factory<List<T>>() {
            @Override
            public final List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public final void reset(List<T> list) {
                // Clearing on release means a list from acquire starts empty, whether it was
                // reused or newly created.
                list.clear();
            }
        });
    }

    static final class FactoryPool<T> implements ObjectPools.Pool<T> {
        private final ObjectPools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        @Override
        public final boolean release(T t) {
            if (t instanceof Poolable) {
                ((Poolable) t).getStateVerifier().setRecycled(true);
            }
            this.resetter.reset(t);
            // The reset runs before the object is handed to the backing pool, so it happens even
            // if that pool does not keep the object.
            return this.pool.release(t);
        }

        FactoryPool(ObjectPools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T acquire() {
            T instance = this.pool.acquire();
            // A null from the backing pool falls back to the factory.
            if (instance == null) {
                instance = this.factory.create();
                Log.isLoggable("FactoryPools", 2);
            }
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(false);
            }
            return instance;
        }
    }
}
