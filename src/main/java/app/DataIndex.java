/*
 * Wraps a single int as a Kotlin inline value; equality, hashing and text form all depend only on
 * that int.
 */
package app;

import kotlin.jvm.JvmInline;

@JvmInline
public final class DataIndex {
    public final int value;

    @Override
    public final boolean equals(Object obj) {
        // Two indexes with the same int are equal even when they are distinct objects.
        return (obj instanceof DataIndex) && this.value == ((DataIndex) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "DataIndex(value=" + this.value + ')';
    }

    DataIndex(int value) {
        this.value = value;
    }
}
