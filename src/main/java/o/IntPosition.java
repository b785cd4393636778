/*
 * A mutable pair of public int coordinates, both zero until they are assigned.
 */
package o;

public final class IntPosition {
    public int x;
    public int y;
}
