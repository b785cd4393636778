/*
 * Returns the holder's value at each call, so later changes to the holder show through.
 */
package o;

public final class HolderSupplier implements ValueSupplier {
    public final ValueHolder holder;

    public HolderSupplier(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return this.holder.value;
    }
}
