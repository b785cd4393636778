/*
 * Typed key identified only by its name. Equality and hash use the name alone, so props with the
 * same name but different type arguments are equal.
 */
package o;

public final class Prop<T> {
    public final String name;

    public Prop(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        Prop<?> prop = (Prop<?>) other;
        return this.name.equals(prop.name);
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }

    @Override
    public final String toString() {
        return "Prop{name='" + name + '\'' + '}';
    }
}
