/*
 * Iterates a primitive int array in order from index 0 without boxing.
 */
package internal;

public final class IntArrayIterator extends IntCollections.IntIterator {
    private final int[] array;
    private int index;

    public IntArrayIterator(int[] iArr) {
        // The array reference is kept, not copied, so later writes to it show up during iteration.
        this.array = iArr;
        this.index = 0;
    }

    @Override // internal.IntCollections.IntIterator
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override // internal.IntCollections.IntIterator
    public final int nextInt() {
        int[] iArr = this.array;
        int i = this.index;
        // The index advances before the read, so calling past the end throws
        // ArrayIndexOutOfBoundsException; check hasNext first.
        this.index = i + 1;
        return iArr[i];
    }
}
