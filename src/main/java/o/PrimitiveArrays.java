/*
 * Keeps a hash table of integer links in a byte, short or int array, picked by table size, and
 * removes matching entries from bucket chains. Table slots and the low bits of each entry hold
 * 1-based entry indexes, where 0 ends a chain. The high bits of each entry hold a hash prefix, so
 * findIndex can skip most keys without calling equals. get and set hide which array type is in
 * use.
 */
package o;

import javax.annotation.CheckForNull;

public final class PrimitiveArrays {
    // Picks the smallest element type that can index a table of the given size
    public static Object createArray(int size) {
        // Example: size 256 gives highestOneBit(255) = 128, doubled to 256, so it passes; size 300
        // gives 256 * 2 = 512, which does not match, so it throws.
        if (size >= 2 && size <= 1073741824) {
            int highestOneBit = Integer.highestOneBit(size - 1);
            if ((highestOneBit << 1) == size) {
                // Stored values never exceed size - 1, so a size of 256 still fits in an unsigned
                // byte, whose largest value is 255.
                if (size <= 256) {
                    return new byte[size];
                }
                if (size <= 65536) {
                    return new short[size];
                }
                return new int[size];
            }
        }
        StringBuilder sb = new StringBuilder(52);
        sb.append("must be power of 2 between 2^1 and 2^30: ");
        sb.append(size);
        throw new IllegalArgumentException(sb.toString());
    }

    public static int get(Object arr, int i) {
        if (arr instanceof byte[]) {
            // Masking reads the byte as unsigned, so a stored 200 comes back as 200 and not -56.
            return ((byte[]) arr)[i] & 255;
        }
        if (arr instanceof short[]) {
            return ((short[]) arr)[i] & 65535;
        }
        return ((int[]) arr)[i];
    }

    public static void set(Object arr, int i, int value) {
        // Narrowing casts keep only the low bits, and get restores them as unsigned values.
        if (arr instanceof byte[]) {
            ((byte[]) arr)[i] = (byte) value;
        } else if (arr instanceof short[]) {
            ((short[]) arr)[i] = (short) value;
        } else {
            ((int[]) arr)[i] = value;
        }
    }

    /**
     * Looks up the entry matching the key (and the value, if values are given), unlinks it
     * from its bucket chain and returns its index, or -1 if there is none.
     */
    public static int findIndex(@CheckForNull Object key, @CheckForNull Object value, int mask, Object table,
            int[] entries, Object[] keys, @CheckForNull Object[] values) {
        // Scrambles the key's hash with two multiplications and a rotation so the bits under the
        // mask vary; a null key hashes as 0.
        int hash = (int) (Integer.rotateLeft((int) ((key == null ? 0 : key.hashCode()) * -862048943L), 15) * 461845907L);
        int tableIndex = hash & mask;
        int next = get(table, tableIndex);
        if (next == 0) {
            return -1;
        }
        int hashPrefixMask = ~mask;
        // These high hash bits are compared with the same bits stored in each entry, which filters
        // out most candidates cheaply.
        int hashPrefix = hash & hashPrefixMask;
        int previousIndex = -1;
        while (true) {
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            if ((entry & hashPrefixMask) == hashPrefix) {
                Object candidateKey = keys[entryIndex];
                if (key == candidateKey || key != null && key.equals(candidateKey)) {
                    boolean valueMatches = true;
                    if (values != null) {
                        Object candidateValue = values[entryIndex];
                        valueMatches = value == candidateValue || value != null && value.equals(candidateValue);
                    }
                    if (valueMatches) {
                        int nextIndex = entry & mask;
                        // Removing the chain head rewrites the table slot. Otherwise the
                        // predecessor's link bits are replaced while its hash prefix bits are
                        // kept.
                        if (previousIndex == -1) {
                            set(table, tableIndex, nextIndex);
                        } else {
                            entries[previousIndex] = nextIndex & mask | entries[previousIndex] & hashPrefixMask;
                        }
                        return entryIndex;
                    }
                }
            }
            next = entry & mask;
            if (next == 0) {
                return -1;
            }
            previousIndex = entryIndex;
        }
    }
}
