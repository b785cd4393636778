/*
 * Builds a BuilderConfig on demand from seven injected providers. Each get() call asks every
 * provider for a value and passes them to a new BuilderConfig, so nothing is cached here. Whether
 * the dependencies themselves are shared between configs depends on the providers.
 */
package o;

import android.content.Context;
import java.util.concurrent.Executor;

public final class BuilderConfigFactory implements BindingFactory<BuilderConfig> {
    private final DependencyProvider<Context> contextProvider;
    private final DependencyProvider<ConfigStore> topProvider;
    private final DependencyProvider<ConfigCreator> creatorProvider;
    private final DependencyProvider<ConfigSource> sourceProvider;
    private final DependencyProvider<Executor> executorProvider;
    private final DependencyProvider<ConfigSettings> settingsProvider;
    private final DependencyProvider<ConfigController> controllerProvider;

    @Override
    public final Object get() {
        // Returned as Object to satisfy the interface, but the value is always a new
        // BuilderConfig.
        return new BuilderConfig(contextProvider.get(), topProvider.get(), creatorProvider.get(), sourceProvider.get(), executorProvider.get(), settingsProvider.get(), controllerProvider.get());
    }

    /**
     * Providers are only stored here. None is queried until get() runs, so a provider need not be
     * ready when the factory is constructed.
     */
    public BuilderConfigFactory(DependencyProvider<Context> contextProvider2, DependencyProvider<ConfigStore> topProvider2, DependencyProvider<ConfigCreator> creatorProvider2, DependencyProvider<ConfigSource> sourceProvider2, DependencyProvider<Executor> executorProvider2, DependencyProvider<ConfigSettings> settingsProvider2, DependencyProvider<ConfigController> controllerProvider2) {
        this.contextProvider = contextProvider2;
        this.topProvider = topProvider2;
        this.creatorProvider = creatorProvider2;
        this.sourceProvider = sourceProvider2;
        this.executorProvider = executorProvider2;
        this.settingsProvider = settingsProvider2;
        this.controllerProvider = controllerProvider2;
    }
}
