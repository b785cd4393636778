/*
 * Builder subtype carrying a fixed name, set once in its constructor.
 */
package o;

public final class NamedBuilder extends Builders.Builder {
    final String name;

    public NamedBuilder(String name) {
        this.name = name;
    }
}
