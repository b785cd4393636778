/*
 * Resolves transport backends by name and caches them. On first lookup, the nested
 * MetadataFactoryLookup reads the metadata Bundle that the PackageManager reports for the
 * TransportBackendDiscovery service. It turns each backend-prefixed key into a map from every
 * listed backend name to a factory class name. The registry then instantiates that factory
 * reflectively and asks it to create a backend with the context and clocks from its dependencies.
 * The result is stored, so later calls with the same name return the same instance.
 */
package o;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Keep
final class DefaultBackendRegistry implements BackendRegistry {
    /**
     * Guarded by the monitor on this. A name is added only after a factory was found, so unknown
     * names are looked up again on each call.
     */
    private final Map<String, TransportBackend> backends = new HashMap();
    private final BackendDependencies dependencies;
    private final MetadataFactoryLookup lookup;

    static final class MetadataFactoryLookup {

        private final Context context;

        /**
         * Built lazily on the first lookup and kept afterwards, even when empty; it has no lock of
         * its own, and the registry calls lookup only inside its synchronized block.
         */
        private Map<String, String> factoryClassNames = null;

        MetadataFactoryLookup(Context context) {
            this.context = context;
        }

        /**
         * Returns null when there is no PackageManager, no service info, or the service is not
         * found, so callers treat all three cases as having no backends.
         */
        private static Bundle readBackendMetadata(Context context) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    return null;
                }
                // The flag 128 is PackageManager.GET_META_DATA; without it metaData would not be
                // filled in.
                PackageItemInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                if (serviceInfo == null) {
                    return null;
                }
                return serviceInfo.metaData;
            } catch (PackageManager.NameNotFoundException unused) {
                return null;
            }
        }

        BackendFactory lookup(String backendName) {
            if (this.factoryClassNames == null) {
                Map<String, String> obj;
                Bundle bundle = readBackendMetadata(this.context);
                if (bundle == null) {
                    obj = Collections.emptyMap();
                } else {
                    HashMap hashMap = new HashMap();
                    for (String key : bundle.keySet()) {
                        Object obj3 = bundle.get(key);
                        // Only string values under keys prefixed with backend: count; other
                        // entries are skipped.
                        if ((obj3 instanceof String) && key.startsWith("backend:")) {
                            // Limit -1 keeps trailing empty pieces, which the empty check below
                            // drops. Example: key backend:p.Factory with value "one, ,two," maps
                            // one and two to p.Factory.
                            String[] split = ((String) obj3).split(",", -1);
                            for (String str : split) {
                                String trim = str.trim();
                                if (!trim.isEmpty()) {
                                    // substring(8) strips the eight-character backend: prefix to
                                    // leave the class name; if two keys list the same backend
                                    // name, the key iterated last wins.
                                    hashMap.put(trim, key.substring(8));
                                }
                            }
                        }
                    }
                    obj = hashMap;
                }
                // An empty map is stored as well, so a missing bundle is read only once.
                this.factoryClassNames = obj;
            }
            String cls = this.factoryClassNames.get(backendName);
            if (cls == null) {
                return null;
            }
            try {
                // The factory class must have an accessible no-argument constructor and must be a
                // BackendFactory; otherwise one of the caught exceptions is thrown.
                return (BackendFactory) Class.forName(cls).asSubclass(BackendFactory.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException unused) {
                (new Object[1])[0] = cls;
                // Any reflective failure yields null, the same result as an unknown name.
                return null;
            }
        }
    }

    private DefaultBackendRegistry(MetadataFactoryLookup factoryLookup, BackendDependencies dependencies) {
        this.lookup = factoryLookup;
        this.dependencies = dependencies;
    }

    @Inject
    DefaultBackendRegistry(Context context, BackendDependencies dependencies) {
        this(new MetadataFactoryLookup(context), dependencies);
    }

    @Override // o.BackendRegistry
    public final TransportBackend get(String backendName) {
        TransportBackend backend;
        // The check, the factory call and the insert run under one lock, so concurrent callers
        // asking for a new name create its backend only once.
        synchronized (this) {
            if (this.backends.containsKey(backendName)) {
                backend = this.backends.get(backendName);
            } else {
                BackendFactory lookup = this.lookup.lookup(backendName);
                if (lookup == null) {
                    // Nothing is cached for an unknown name, and the lock is released on return.
                    return null;
                }
                BackendDependencies dependencies = this.dependencies;
                // The factory receives the context, the wall clock and the monotonic clock from
                // the dependencies, plus the requested name.
                backend = lookup.create(new BackendCreationContext(dependencies.context, dependencies.wallClock, dependencies.monotonicClock, backendName));
                this.backends.put(backendName, backend);
            }
        }
        return backend;
    }
}
