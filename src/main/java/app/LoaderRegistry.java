/*
 * Hands out model loaders for each model class, building each list once through MultiLoaderFactory
 * and caching it as an unmodifiable list. Both lookups hold this registry's lock, which also
 * guards the cache map and the factory calls.
 */
package app;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoaderRegistry {

    public final ModelCache cache;
    public final MultiLoaderFactory loaderFactory;

    public static final class ModelCache {
        /**
         * A plain HashMap keyed by model class; getModelLoaders reads and writes it only while it
         * holds the registry lock.
         */
        public final Map<Class<?>, CachedLoaders<?>> cachedLoaders;

        static final class CachedLoaders<Model> {
            final List<Loader<Model, ?>> loaders;

            public CachedLoaders(List<Loader<Model, ?>> list) {
                this.loaders = list;
            }
        }

        ModelCache() {
            this.cachedLoaders = new HashMap();
        }
    }

    private LoaderRegistry(MultiLoaderFactory multiLoaderFactory) {
        this.cache = new ModelCache();
        this.loaderFactory = multiLoaderFactory;
    }

    public LoaderRegistry(ObjectPools.Pool<List<Throwable>> pool) {
        this(new MultiLoaderFactory(pool));
    }

    public final List<Class<?>> getLoaders(Class<?> cls) {
        List<Class<?>> classes;
        synchronized (this) {
            classes = this.loaderFactory.getDataClasses(cls);
        }
        return classes;
    }

    public final <A> List<Loader<A, ?>> getModelLoaders(Class<A> cls) {
        List<Loader<A, ?>> listUnmodifiableList;
        synchronized (this) {
            ModelCache.CachedLoaders cachedLoaders = this.cache.cachedLoaders.get(cls);
            listUnmodifiableList = cachedLoaders == null ? null : cachedLoaders.loaders;
            // A cache miss builds the list, wraps it and stores it; later calls for the same class
            // return that same list instance.
            if (listUnmodifiableList == null) {
                listUnmodifiableList = Collections.unmodifiableList(this.loaderFactory.build(cls));
                // A put that replaces an earlier entry is treated as an error.
                if (this.cache.cachedLoaders.put(cls, new ModelCache.CachedLoaders<>(listUnmodifiableList)) != null) {
                    throw new IllegalStateException("Already cached loaders for model: ".concat(String.valueOf(cls)));
                }
            }
        }
        return listUnmodifiableList;
    }
}
