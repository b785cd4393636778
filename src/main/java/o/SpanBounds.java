/*
 * Mutable holder for a span's start and end indices and characters.
 */
package o;

public final class SpanBounds {
    public char endChar;
    public int endIndex;
    public char startChar;
    public int startIndex;
}
