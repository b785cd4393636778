/*
 * Binds one int item, wrapped in a one-element array for ArrayBinding. It always reports index 0,
 * a null value and size 0, and bind does nothing.
 */
package o;

import java.util.List;

public final class IntArrayBinding extends ArrayBinding
{
    private final int index;
    private final Object value;
    
    public IntArrayBinding(final BindingGroup group, final int item, final int type) {
        this(group, item, type, (byte) 0);
    }
    
    // The byte parameter only tells this constructor apart from the public one.
    private IntArrayBinding(final BindingGroup group, final int item, final int type, final byte marker) {
        // The superclass expects an array, so the single item is wrapped.
        super(group, new int[] { item }, type);
        this.index = 0;
        this.value = null;
    }
    
    @Override
    public final int getIndex() {
        return this.index;
    }
    
    @Override
    public final Object getValue() {
        return this.value;
    }
    
    @Override
    public final int getSize() {
        return 0;
    }
    
    @Override
    public final void bind(final long first, final long second, final long third, final List<? extends Group> items, final Entry[] entries) {
    }
}
