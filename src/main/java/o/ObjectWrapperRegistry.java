/*
 * Wraps an object in an ObjectWrapper made by a factory chosen from the object's class. wrap first
 * looks for a factory registered under the exact class, then for any factory whose data class is a
 * supertype of it. If neither exists, it falls back to an identity wrapper that returns the object
 * as given. The lookup and creation run while holding the registry's lock.
 */
package o;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ObjectWrapperRegistry {
    private static final ObjectWrapper.Factory<?> defaultFactory = new ObjectWrapper.Factory<Object>() {
        @Override
        public final ObjectWrapper<Object> create(Object data) {
            return new IdentityWrapper(data);
        }

        @Override
        public final Class<Object> getDataClass() {
            // wrap never calls this, because the default factory is not stored in the map.
            throw new UnsupportedOperationException("Not implemented");
        }
    };

    public final Map<Class<?>, ObjectWrapper.Factory<?>> factories = new HashMap<>();

    public final <T> ObjectWrapper<T> wrap(T data) {
        synchronized (this) {
            if (data == null) {
                throw new NullPointerException("Argument must not be null");
            }

            ObjectWrapper.Factory factory =
                    (ObjectWrapper.Factory) factories.get(data.getClass());

            if (factory == null) {
                // The supertype scan follows HashMap iteration order, so when several factories
                // match, which one is chosen is not fixed.
                Iterator iterator = factories.values().iterator();

                while (iterator.hasNext()) {
                    ObjectWrapper.Factory possibleFactory = (ObjectWrapper.Factory) iterator.next();
                    if (possibleFactory.getDataClass().isAssignableFrom(data.getClass())) {
                        factory = possibleFactory;
                        break;
                    }
                }
            }

            if (factory == null) {
                factory = defaultFactory;
            }

            return factory.create(data);
        }
    }

    static final class IdentityWrapper implements ObjectWrapper<Object> {
        private final Object value;

        IdentityWrapper(Object value) {
            this.value = value;
        }

        @Override
        public final Object unwrap() {
            return this.value;
        }

        @Override
        public final void release() {
        }
    }
}
