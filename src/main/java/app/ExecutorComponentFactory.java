/*
 * Builds an ExecutorComponent by pulling an executor, registry, dispatcher, event repository and
 * sync guard from five providers. The framework calls get whenever it needs a component.
 */
package app;

import java.util.concurrent.Executor;

public final class ExecutorComponentFactory implements BindingFactory<ExecutorComponent> {
    private final ValueProvider<Executor> executorProvider;
    private final ValueProvider<ComponentRegistry> topProvider;
    private final ValueProvider<WorkDispatcher> sourceProvider;
    private final ValueProvider<EventRepository> creatorProvider;
    private final ValueProvider<SyncGuard> settingsProvider;

    public ExecutorComponentFactory(ValueProvider<Executor> executorProvider, ValueProvider<ComponentRegistry> topProvider, ValueProvider<WorkDispatcher> sourceProvider, ValueProvider<EventRepository> creatorProvider, ValueProvider<SyncGuard> settingsProvider) {
        this.executorProvider = executorProvider;
        this.topProvider = topProvider;
        this.sourceProvider = sourceProvider;
        this.creatorProvider = creatorProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Each call asks every provider again and creates a new component, so whether two
        // components share a dependency depends only on the providers. The argument order must
        // match the ExecutorComponent constructor.
        return new ExecutorComponent(this.executorProvider.get(), this.topProvider.get(), this.sourceProvider.get(), this.creatorProvider.get(), this.settingsProvider.get());
    }
}
