/*
 * Provides one shared ComponentFactory whose create builds a ModelRegistry from the set of
 * ModelRegistry.Registration components found in the container.
 */
package o;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.internal.CommonComponentRegistrar;

public final class CommonComponentFactory implements ComponentFactory {
    public static final CommonComponentFactory INSTANCE = new CommonComponentFactory();

    private CommonComponentFactory() {
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        int registrarValue = CommonComponentRegistrar.native_onBookmarkMouseUpEvent;
        // setOf collects every registered Registration, and each call builds a new ModelRegistry
        // over that set.
        return new ModelRegistry(componentContainer.setOf(ModelRegistry.Registration.class));
    }
}
