/*
 * Holds two final strings; toString joins them with a comma and space, printing a null field as
 * "null".
 */
package o;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        return this.first + ", " + this.second;
    }
}
