/*
 * Builds a new ContextComponent on each create() call from a context, a string and an integer,
 * each read from its own source.
 */
package o;

import android.content.Context;

public final class ContextComponentFactory implements InstanceFactory<ContextComponent> {
    private final ValueSource<Context> contextProvider;
    private final ValueSource<String> nameProvider;
    private final ValueSource<Integer> intProvider;

    public ContextComponentFactory(ValueSource<Context> contextProvider, ValueSource<String> nameProvider, ValueSource<Integer> intProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.intProvider = intProvider;
    }

    @Override
    public final Object create() {
        // Every source is read again per call, and a null Integer would throw NullPointerException
        // when it is unboxed by intValue().
        return new ContextComponent(this.contextProvider.get(), this.nameProvider.get(), this.intProvider.get().intValue());
    }
}
