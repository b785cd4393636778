package app;

/**
 * Open-addressing hash table of objects using linear probing.
 */
public final class OpenHashTable<T> {

    public T[] table;

    public int size;

    public int indexMask;

    public int threshold;
    public final float loadFactor;

    public OpenHashTable() {
        this((byte) 0);
    }

    private OpenHashTable(byte ignored) {
        loadFactor = 0.75F;

        // Capacity is the next power of two above 15, i.e. 16 slots, so threshold is 12 and
        // indexMask is 15.
        final int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));
        indexMask = capacity - 1;
        threshold = (int) (capacity * loadFactor);

        table = (T[]) new Object[capacity];
    }

    /**
     * Removes the entry at pos by shifting the following entries of its probe chain back
     * into the freed slot. Always returns true.
     */
    public final boolean backwardShiftDelete(int pos, T[] tab, int mask) {
        size--;

        while (true) {
            int nextPos = pos + 1;
            while (true) {
                nextPos &= mask;
                final T currEntry = tab[nextPos];

                if (currEntry == null) {
                    // An empty slot ends the probe chain, so the last vacated slot is cleared.
                    tab[pos] = null;
                    return true;
                }

                // Fibonacci hashing of the entry's hash code
                int hash = currEntry.hashCode() * -1640531527;
                int slot = (hash ^ (hash >>> 16)) & mask;

                // Move the entry back only if its home slot lies cyclically outside (pos,
                // nextPos], so it stays reachable from home.
                if (pos <= nextPos ? !(pos < slot && slot <= nextPos) : !(pos < slot || slot <= nextPos)) {
                    tab[pos] = currEntry;
                    pos = nextPos;
                    break;
                }
                nextPos++;
            }
        }
    }
}
