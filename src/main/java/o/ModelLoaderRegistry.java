/*
 * Registry of entries, each pairing a model class and a data class with a factory; it builds model
 * loaders for a model type or for a model and data pair. Entries keep insertion order, and add and
 * the lookups lock on the registry. Because the lock is re-entrant, a factory that is handed the
 * registry can call back into build or getModelLoaders. The inProgress set marks entries whose
 * factory is running, so those nested calls skip them instead of recursing forever.
 */
package o;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ModelLoaderRegistry {
    private static final EmptyFactory DEFAULT_FACTORY = new EmptyFactory();
    /**
     * Returned by build when nothing was built but some entry was skipped as in progress; it
     * handles no model and yields null load data.
     */
    private static final ModelLoader<Object, Object> emptyModelLoader = new EmptyModelLoader();
    public final List<Entry<?, ?>> entries;
    private final ObjectPools.Pool<List<Throwable>> exceptionListPool;
    private final EmptyFactory factory;
    /**
     * Holds the entries whose factory is currently building; Entry has no equals override, so
     * membership is per entry object.
     */
    private final Set<Entry<?, ?>> inProgress;

    private ModelLoaderRegistry(ObjectPools.Pool<List<Throwable>> exceptionListPool, EmptyFactory factory) {
        this.entries = new ArrayList();
        this.inProgress = new HashSet();
        this.exceptionListPool = exceptionListPool;
        this.factory = factory;
    }

    public ModelLoaderRegistry(ObjectPools.Pool<List<Throwable>> exceptionListPool) {
        this(exceptionListPool, DEFAULT_FACTORY);
    }

    /**
     * Removes the factories of every entry matching both classes and returns them, then appends a
     * new entry at the end, so the given factory takes their place.
     */
    public final <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> add(Class<Model> cls, Class<Data> cls2, ModelLoaderFactory<? extends Model, ? extends Data> modelLoaderFactory) {
        List<ModelLoaderFactory<? extends Model, ? extends Data>> modelLoaderFactories;
        synchronized (this) {
            modelLoaderFactories = getModelLoaderFactories(cls, cls2);
            synchronized (this) {
                Entry<?, ?> entry = new Entry<>(cls, cls2, modelLoaderFactory);
                List<Entry<?, ?>> list = this.entries;
                list.add(list.size(), entry);
            }
        }
        return modelLoaderFactories;
    }

    /**
     * An entry matches when each of its classes is the same as, or a supertype of, the requested
     * one; e.g. an entry for (Object, InputStream) matches a request for (String, InputStream).
     */
    private <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> getModelLoaderFactories(Class<Model> cls, Class<Data> cls2) {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList();
            Iterator<Entry<?, ?>> it = this.entries.iterator();
            while (it.hasNext()) {
                Entry<?, ?> next = it.next();
                if (next.modelClass.isAssignableFrom(cls) && next.dataClass.isAssignableFrom(cls2)) {
                    it.remove();
                    arrayList.add(next.factory);
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds one loader per entry whose model class covers cls, ignoring the data class, in entry
     * order. The result is an empty list when nothing matches.
     */
    final <Model> List<ModelLoader<Model, ?>> getModelLoaders(Class<Model> cls) {
        ArrayList arrayList;
        synchronized (this) {
            try {
                arrayList = new ArrayList();
                for (Entry<?, ?> entry : this.entries) {
                    if (!this.inProgress.contains(entry) && entry.modelClass.isAssignableFrom(cls)) {
                        // The entry stays marked only while its factory runs, so nested lookups
                        // made by that factory pass over this entry.
                        this.inProgress.add(entry);
                        arrayList.add(buildModelLoader(entry));
                        this.inProgress.remove(entry);
                    }
                }
            } catch (Throwable th) {
                // Without this, a failing factory would leave entries marked and hidden from later
                // lookups; every mark is dropped, outer calls' included, before rethrowing.
                this.inProgress.clear();
                throw th;
            }
        }
        return arrayList;
    }

    /**
     * Returns the distinct data classes of entries whose model class covers cls, in first-seen
     * order; e.g. entries (Object, File) and (String, File) queried with String give just [File].
     */
    final List<Class<?>> getDataClasses(Class<?> cls) {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList();
            for (Entry<?, ?> entry : this.entries) {
                if (!arrayList.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(cls)) {
                    arrayList.add(entry.dataClass);
                }
            }
        }
        return arrayList;
    }

    /**
     * Requires both classes to match, skips in-progress entries, and sets z when any entry,
     * matching or not, was skipped.
     */
    public <Model, Data> ModelLoader<Model, Data> build(Class<Model> cls, Class<Data> cls2) {
        synchronized (this) {
            try {
                ArrayList arrayList = new ArrayList();
                boolean z = false;
                for (Entry<?, ?> entry : this.entries) {
                    if (this.inProgress.contains(entry)) {
                        z = true;
                    } else if (entry.modelClass.isAssignableFrom(cls) && entry.dataClass.isAssignableFrom(cls2)) {
                        this.inProgress.add(entry);
                        arrayList.add(buildModelLoader(entry));
                        this.inProgress.remove(entry);
                    }
                }
                // Two or more loaders are wrapped in a MultiModelLoader sharing the exception-list
                // pool, and a single loader is returned as is.
                if (arrayList.size() > 1) {
                    ObjectPools.Pool<List<Throwable>> pool = this.exceptionListPool;
                    return new MultiModelLoader(arrayList, pool);
                } else if (arrayList.size() == 1) {
                    return (ModelLoader) arrayList.get(0);
                } else if (z) {
                    // An entry was skipped as in progress, so an empty loader is returned rather
                    // than an exception.
                    return (ModelLoader<Model, Data>) emptyModelLoader;
                } else {
                    throw new Registry.NoModelLoaderAvailableException(cls, cls2);
                }
            } catch (Throwable th) {
                this.inProgress.clear();
                throw th;
            }
        }
    }

    private <Model, Data> ModelLoader<Model, Data> buildModelLoader(Entry<?, ?> entry) {
        // The factory receives this registry to build the loaders it needs; a null result is
        // rejected with NullPointerException.
        ModelLoader modelLoader = entry.factory.build(this);
        if (modelLoader == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return modelLoader;
    }

    static final class EmptyModelLoader implements ModelLoader<Object, Object> {
        @Override // o.ModelLoader
        public final boolean handles(Object obj) {
            return false;
        }

        @Override // o.ModelLoader
        public final ModelLoader.LoadData<Object> buildLoadData(Object obj, int i, int i2, Options options) {
            return null;
        }

        EmptyModelLoader() {
        }
    }

    public static final class Entry<Model, Data> {
        final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        public Entry(Class<Model> cls, Class<Data> cls2, ModelLoaderFactory<? extends Model, ? extends Data> modelLoaderFactory) {
            this.modelClass = cls;
            this.dataClass = cls2;
            this.factory = modelLoaderFactory;
        }
    }

    static final class EmptyFactory {
        EmptyFactory() {
        }
    }
}
