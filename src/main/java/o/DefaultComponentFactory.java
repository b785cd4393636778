/*
 * Shared stateless factory that ignores the given container and returns whatever
 * ComponentProvider.provide() yields.
 */
package o;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class DefaultComponentFactory implements ComponentFactory {

    public static final DefaultComponentFactory INSTANCE = new DefaultComponentFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return ComponentProvider.provide();
    }

    private DefaultComponentFactory() {
    }
}
