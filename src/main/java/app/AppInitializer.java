/*
 * Creates and caches the components produced by startup initializers. getInstance lazily builds
 * one shared instance that holds the application context. get returns a cached component or calls
 * doInitialize, which builds the initializer reflectively, initializes its declared dependencies
 * depth-first, then calls create and caches the result by class. Lookups through get run under one
 * static lock, so only one thread fills the component map at a time.
 */
package app;

import android.content.Context;
import android.os.Build;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInitializer {
    private static final Object LOCK = new Object();
    /**
     * Volatile so the double-checked read in getInstance sees a fully built object without taking
     * the lock.
     */
    private static volatile AppInitializer instance;
    final Context appContext;
    public final Set<Class<? extends Initializer<?>>> discovered;
    final Map<Class<?>, Object> components;

    private AppInitializer(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed to
        // getInstance is not held by the shared instance.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.components = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final <T> T get(Class<? extends Initializer<?>> cls) {
        Object result;
        synchronized (LOCK) {
            result = this.components.get(cls);
            if (result == null) {
                // A fresh set for each top-level call; it tracks only the chain of classes
                // currently being initialized.
                result = doInitialize(cls, new HashSet());
            }
        }
        return (T) result;
    }

    final <T> T doInitialize(Class<? extends Initializer<?>> cls, Set<Class<?>> set) {
        boolean isTracingEnabled = Trace.isEnabled();
        Object result;
        try {
            if (isTracingEnabled) {
                String simpleName = cls.getSimpleName();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    Trace.beginSection(simpleName);
                }
            }
            // A class already in the set is an ancestor in the current chain: with A depending on
            // B and B on A, get(A) adds A, recurses into B, then meets A again and throws here.
            if (set.contains(cls)) {
                String format = String.format("Cannot initialize %s. Cycle detected.", new Object[]{cls.getName()});
                throw new IllegalStateException(format);
            } else if (!this.components.containsKey(cls)) {
                set.add(cls);
                try {
                    // Needs a no-argument constructor; any failure from here on, including a
                    // nested cycle error, is wrapped in StartupException by the catch below.
                    Initializer<?> initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!this.components.containsKey(dependency)) {
                                doInitialize(dependency, set);
                            }
                        }
                    }
                    result = initializer.create(this.appContext);
                    set.remove(cls);
                    this.components.put(cls, result);
                } catch (Throwable e) {
                    throw new StartupException(e);
                }
            } else {
                result = this.components.get(cls);
            }
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Trace.endSection();
            }
        }
        return (T) result;
    }
}
