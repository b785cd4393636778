/*
 * ValueProvider that always yields the boxed integer 4, shared as one instance through
 * Holder.INSTANCE.
 */
package o;

public final class FourProvider implements ValueProvider<Integer> {

    public static final class Holder {

        public static final FourProvider INSTANCE = new FourProvider();
    }

    @Override
    public final Object getValue() {
        return 4;
    }
}
