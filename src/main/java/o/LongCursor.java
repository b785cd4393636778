/*
 * Iterator over primitive longs with a look-ahead peek. EMPTY is a shared cursor that has nothing
 * and throws NoSuchElementException from peekLong and nextLong.
 */
package o;

import java.util.NoSuchElementException;

public interface LongCursor {
    public static final LongCursor EMPTY = new LongCursor() {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public long peekLong() {
            throw new NoSuchElementException();
        }

        @Override
        public long nextLong() {
            throw new NoSuchElementException();
        }
    };

    long nextLong();

    long peekLong();

    boolean hasNext();
}
