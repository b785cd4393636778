package o;

/** Int2 value consumer */
public interface IntPairConsumer {
    /**
     * Receives two int values in one call; what they mean is up to the caller.
     */
    void onIntPair(int v1, int v2);
}
