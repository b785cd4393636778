/*
 * Immutable record of a property's name, type, accessor and signature. toString separates name and
 * type with a bare comma, then joins accessor and signature with a slash.
 */
package app;

public final class PropertyDescription {
    public final PropertyAccessor accessor;
    public final String name;
    public final String signature;
    public final Class<?> type;

    public PropertyDescription(String name, Class<?> type, PropertyAccessor accessor, String signature) {
        this.name = name;
        this.type = type;
        this.accessor = accessor;
        this.signature = signature;
    }

    @Override
    public final String toString() {
        return "[PropertyDescription " + this.name + "," + this.type + ", " + this.accessor + "/" + this.signature + "]";
    }
}
