/*
 * Singleton ComponentFactory whose create fetches the ComponentDependency from the given container
 * and wraps it in a new DependentComponent.
 */
package common;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.internal.CommonComponentRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory {
    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static final RegistrarComponentFactory INSTANCE = new RegistrarComponentFactory();

    private RegistrarComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        int registrarValue = CommonComponentRegistrar.native_onBookmarkMouseUpEvent;
        return new DependentComponent(container.get(ComponentDependency.class));
    }
}
