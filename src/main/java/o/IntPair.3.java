package o;

/**
 * Represents a pair of int values.
 */
public final class IntPair {
    /**
     * Both values are final, so the pair cannot change after construction.
     */
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
