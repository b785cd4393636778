/*
 * A keyed attribute, by default keyed service.name with false, that writes any value as text and
 * returns the flag given at construction.
 */
package shared;

public final class StringAttribute extends KeyedAttribute
{

    private final boolean returnValue;

    public StringAttribute()
    {
        this("service.name", false);
    }

    public StringAttribute(String key, boolean flag)
    {
        returnValue = flag;
        init(key);
    }

    @Override
    public final boolean record(AttributeWriter writer, String key, Object value)
    {
        // A null value is written as the text null.
        writer.write(String.valueOf(value));
        return returnValue;
    }
}
