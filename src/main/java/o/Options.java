package o;

import com.pspdfkit.internal.j9;

/**
 * Configurable options whose static newBuilder hands out a new Builder on each call, producing
 * Options from build.
 */
public interface Options extends ConfigurableOptions {

    public interface Builder extends ConfigurableOptions.Builder<Builder> {
        @Override
        Options build();
    }

    static Builder newBuilder() {
        return new j9();
    }
}
