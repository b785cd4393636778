/*
 * Hands out one shared NoOpProvider for every type argument. factory() casts the single static
 * FactoryImpl, and each create() call returns the same INSTANCE cast to ValueProvider of R.
 */
package o;

import androidx.annotation.NonNull;

public final class NoOpProvider<R> implements ValueProvider<R> {
    public static <R> ProviderFactory<R> factory() {
        //noinspection unchecked
        return (ProviderFactory<R>) factory;
    }

    /**
     * One instance can serve every R because the class declares no instance fields.
     */
    static final NoOpProvider<?> INSTANCE = new NoOpProvider<>();
    private static final ProviderFactory<?> factory = new FactoryImpl<>();

    /**
     * Factory handing out the shared instance.
     */
    public static final class FactoryImpl<R> implements ProviderFactory<R> {

        @NonNull
        @Override
        public ValueProvider<R> create() {
            //noinspection unchecked
            return (ValueProvider<R>) NoOpProvider.INSTANCE;
        }
    }
}
