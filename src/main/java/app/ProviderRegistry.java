/*
 * Maps each component's class to its provider. If two components share a class, the one iterated
 * later replaces the earlier provider.
 */
package app;

import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ProviderRegistry {
    private final Map providers = new HashMap();

    public ProviderRegistry(Set<Component> set) {
        for (Component component : set) {
            this.providers.put(component.type, component.provider);
        }
    }

    public static class Component {
        final Class type;
        final Provider provider;

        /**
         * The class must extend RemoteItem, but the provider's type is unconstrained.
         */
        public <RemoteT extends RemoteItem> Component(Class<RemoteT> type, Provider<?> provider) {
            this.type = type;
            this.provider = provider;
        }
    }
}
