/*
 * Abstract contract exposing offset, size, value and format, and resolving an int from an index or
 * from two floats with a provider.
 */
package shared;

public abstract class ValueResolver
{

    public ValueResolver()
    {
    }

    public abstract int getOffset();

    public abstract int getSize();

    public abstract int getValue();

    public abstract ValueFormat getFormat();

    public abstract int resolve(float first, ValueProvider<Float> provider, float second);

    public abstract int resolve(int index);

    public abstract boolean hasValue();

    public abstract boolean isActive();
}
