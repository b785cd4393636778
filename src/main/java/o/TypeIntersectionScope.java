/*
 * Mutable holder for the start and end of an intersection, both as long values.
 */
package o;

public final class TypeIntersectionScope {
    public long intersectionStart;
    public long intersectionEnd;
}
