/*
 * Declares a list of Interval entries, each carrying a value with a start index and a size.
 * Implementations give a lookup by index, a size, and addIntervals, which hands intervals for a
 * from/to index range to a callback.
 */
package o;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IntervalList<T> {

    public static final class Interval<T> {
        public final int startIndex;
        public final int size;
        public final T value;

        public Interval(int startIndex, int size, T value) {
            this.startIndex = startIndex;
            this.size = size;
            this.value = value;
            // The fields are assigned before the checks, but a failed check throws, so the
            // constructor never completes with a negative startIndex or a size of zero or less.
            if (startIndex < 0) {
                StringBuilder sb = new StringBuilder("startIndex should be >= 0, but was ");
                sb.append(startIndex);
                throw new IllegalArgumentException(sb.toString().toString());
            } else if (size <= 0) {
                StringBuilder sb2 = new StringBuilder("size should be >0, but was ");
                sb2.append(size);
                throw new IllegalArgumentException(sb2.toString().toString());
            }
        }
    }

    Interval<T> get(int index);

    int size();

    void addIntervals(int fromIndex, int toIndex, Function1<? super Interval<? extends T>, Unit> block);
}
