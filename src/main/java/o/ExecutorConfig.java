/*
 * Defines the option key used to look up an I/O Executor in a camera configuration.
 */
package o;

import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

public interface ExecutorConfig extends ReadableOptions {
    Config.Option<Executor> IO_EXECUTOR =
            new ConfigOptionImpl<>("camerax.core.io.ioExecutor", Executor.class, null);

}
