/*
 * One shared factory whose create call looks up the container's provider for ProvidedDependency
 * and wraps that provider in a new ProviderBackedComponent each time.
 */
package o;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentProviderFactory implements ComponentFactory {
    public static final ComponentProviderFactory INSTANCE = new ComponentProviderFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new ProviderBackedComponent(componentContainer.getProvider(ProvidedDependency.class));
    }

    /**
     * The private constructor leaves INSTANCE as the sole instance.
     */
    private ComponentProviderFactory() {
    }
}
