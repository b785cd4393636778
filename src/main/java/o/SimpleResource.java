/*
 * Holds a single non-null object as a resource. The reported size is always 1, and recycling does
 * nothing.
 */
package o;

import com.bumptech.glide.load.engine.Resource;

public class SimpleResource<T> implements Resource<T> {
    private T data;

    public SimpleResource(T t) {
        if (t == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.data = t;
    }

    @Override
    public final Class<T> getResourceClass() {
        // Returns the runtime class of the stored object, which may be a subclass of the declared
        // type.
        return (Class<T>) this.data.getClass();
    }

    @Override
    public final T get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
    }
}
