/*
 * Mutable holder of two public int values with no behavior.
 */
package o;

public final class IntPair {
    public int first;
    public int second;
}
