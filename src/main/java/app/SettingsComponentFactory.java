/*
 * A single shared factory: each create call looks up SettingsService in the container and wraps it
 * in a new SettingsRepository.
 */
package app;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SettingsComponentFactory implements ComponentFactory {
    public static final SettingsComponentFactory INSTANCE = new SettingsComponentFactory();

    private SettingsComponentFactory() {
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new SettingsComponents.SettingsRepository(componentContainer.get(SettingsService.class));
    }
}
