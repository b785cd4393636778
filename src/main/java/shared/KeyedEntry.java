/*
 * Immutable value that pairs a key with a group index, item index, time in microseconds and flags;
 * the shorter constructors fill any field they omit with -1, and equals and hashCode compare all
 * five fields.
 */
package shared;

public class KeyedEntry {
    public final Object key;
    public final int groupIndex;
    public final int itemIndex;
    public final long timeUs;
    public final int flags;

    /**
     * Key-only entry: groupIndex, itemIndex, timeUs and flags all become -1.
     */
    public KeyedEntry(Object key) {
        this(key, -1L);
    }
    public KeyedEntry(Object key, long timeUs) {
        this(key, -1, -1, timeUs, -1);
    }
    public KeyedEntry(Object key, long timeUs, int flags) {
        this(key, -1, -1, timeUs, flags);
    }
    public KeyedEntry(Object key, int groupIndex, int itemIndex, long timeUs) {
        this(key, groupIndex, itemIndex, timeUs, -1);
    }
    public KeyedEntry(KeyedEntry keyedEntry) {
        this(keyedEntry.key, keyedEntry.groupIndex, keyedEntry.itemIndex, keyedEntry.timeUs, keyedEntry.flags);
    }
    /**
     * Every public constructor ends here; key must be non-null, because equals, hashCode and
     * copyWithKey call methods on it.
     */
    private KeyedEntry(Object key, int groupIndex, int itemIndex, long timeUs, int flags) {
        this.key = key;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.timeUs = timeUs;
        this.flags = flags;
    }
    /**
     * Returns this same instance when the new key equals the current one, and otherwise a copy
     * that differs only in its key.
     */
    public KeyedEntry copyWithKey(Object key) {
        return this.key.equals(key) ? this : new KeyedEntry(key, this.groupIndex, this.itemIndex, this.timeUs, this.flags);
    }
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (this != obj) {
            if (!(obj instanceof KeyedEntry)) {
                return equal;
            }
            KeyedEntry keyedEntry = (KeyedEntry) obj;
            // Two entries are equal only when their keys are equal by equals and the four numeric
            // fields match exactly.
            if (this.key.equals(keyedEntry.key) && this.groupIndex == keyedEntry.groupIndex && this.itemIndex == keyedEntry.itemIndex && this.timeUs == keyedEntry.timeUs && this.flags == keyedEntry.flags) {
                equal = true;
            }
        } else {
            return true;
        }
        return equal;
    }
    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of timeUs, so times 0 and 4294967296 hash alike;
        // equals still tells such entries apart.
        return ((((((((this.key.hashCode() + 527) * 31) + this.groupIndex) * 31) + this.itemIndex) * 31) + ((int) this.timeUs)) * 31) + this.flags;
    }
}
