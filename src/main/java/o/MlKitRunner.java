/*
 * Abstract runner that turns an input S into a result T, optionally passing a RunnerQueue to
 * RunnerResource.
 */
package o;

import com.google.mlkit.common.MlKitException;

public abstract class MlKitRunner<T, S extends RunnerInput> extends RunnerResource {
    public MlKitRunner() {
    }

    public MlKitRunner(RunnerQueue queue) {
        super(queue);
    }

    public abstract T run(S input) throws MlKitException;
}
