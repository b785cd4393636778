/*
 * Immutable bundle of an executor and three collaborators, set once by a package-private
 * constructor. Only the executor is public; the other fields are visible within the package.
 */
package o;

public final class ZipWorkerConfig {
    public final java.util.concurrent.Executor executor;
    final MouseUpHandler mouseUpHandler;
    final ProcessorFactory processorFactory;
    final SettingsProvider settingsProvider;

    @Keep
    ZipWorkerConfig(java.util.concurrent.Executor executor, MouseUpHandler mouseUpHandler, ProcessorFactory processorFactory, SettingsProvider settingsProvider) {
        this.executor = executor;
        this.mouseUpHandler = mouseUpHandler;
        this.processorFactory = processorFactory;
        this.settingsProvider = settingsProvider;
    }
}
