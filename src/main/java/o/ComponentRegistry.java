/*
 * Keeps type-to-provider entries in registration order, and both methods lock on the registry
 * instance while they touch the list.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class ComponentRegistry {
    private final List<Entry<?>> entries = new ArrayList();

    static final class Entry<T> {
        final Class<T> type;
        final ComponentProvider<T> provider;

        Entry(Class<T> type, ComponentProvider<T> provider) {
            this.type = type;
            this.provider = provider;
        }
    }

    public final <T> ComponentProvider<T> get(Class<T> cls) {
        synchronized (this) {
            for (Entry entry : this.entries) {
                // Matches when the registered type is cls or a supertype of it, and the first
                // match wins. A broad type registered early shadows later, narrower ones, and null
                // is returned when nothing matches.
                if (entry.type.isAssignableFrom(cls)) {
                    ComponentProvider provider = entry.provider;
                    return provider;
                }
            }
            return null;
        }
    }

    public final <T> void register(Class<T> cls, ComponentProvider<T> provider) {
        synchronized (this) {
            // Duplicates are not checked, so a later entry for an already registered type is never
            // returned.
            this.entries.add(new Entry(cls, provider));
        }
    }
}
