/*
 * BaseEntry subtype holding one public, mutable string value.
 */
package app;

public final class StringEntry
extends BaseEntry {
    public String value;

    public final void setValue(String value) {
        this.value = value;
    }
}
