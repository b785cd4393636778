/*
 * Stores timestamped values in a growable ring buffer that readers drain from the oldest end,
 * either one at a time or up to a trigger time. Every public method locks on the buffer, so adds
 * and polls from different threads run one after another. Timestamps are kept strictly increasing:
 * an add that is not later than the newest entry first empties the buffer.
 */
package o;

import java.util.Arrays;

/**
 * A circular buffer with time based flushing
 */
public final class CircularBuffer<V> {
  private long[] timestamps = new long[10];
  public V[] values = (V[])new Object[10];
  public int head;
  public int size;

  public final void add(final long timestamp, final V value) {
    synchronized (this) {
      // Index of the newest entry; it is read only when size > 0, so the -1 it gives on an empty
      // buffer is never used.
      final int offset = head + size - 1;
      final int vLength = values.length;
      final int lastIndex = offset % vLength;
      // Dropping everything on an equal or older timestamp keeps entries in time order, which
      // pollInternal's scan from head depends on.
      if (size > 0 && timestamp <= timestamps[lastIndex]) {
        reset();
      }

      // When full, capacity doubles and entries are unrolled so the oldest sits at 0. For capacity
      // 10 with head 7, slots 7..9 go to 0..2, then slots 0..6 go to 3..9.
      if (size >= values.length) {
        final int newCapacity = values.length << 1;
        final long[] newTimestamps = new long[newCapacity];
        final Object[] newValues = new Object[newCapacity];

        final int splitIndex = values.length - head;
        System.arraycopy(timestamps, head, newTimestamps, 0, splitIndex);
        System.arraycopy(values, head, newValues, 0, splitIndex);

        if (head > 0) {
          System.arraycopy(timestamps, 0, newTimestamps, splitIndex, head);
          System.arraycopy(values, 0, newValues, splitIndex, head);
        }

        timestamps = newTimestamps;
        values = (V[])newValues;
        head = 0;
      }

      final int index = (head + size) % values.length;

      timestamps[index] = timestamp;
      values[index] = value;

      ++size;
    }
  }

  public final int size() {
    synchronized (this) {
      return size;
    }
  }

  public final V poll() {
    synchronized (this) {
      return (size == 0) ? null : removeHead();
    }
  }

  public final V pollAtOrBefore(long triggerTime) { return pollInternal(triggerTime, true); }

  public final V pollBefore(long triggerTime) { return pollInternal(triggerTime, false); }

  // Removes entries up to the trigger time; unless onlyOlder is set, a later entry is also
  // taken while it lies closer to the trigger time than the previously removed one.
  private V pollInternal(long triggerTime, boolean onlyOlder) {
    synchronized (this) {
      long minDelta = Long.MAX_VALUE;
      V result = null;
      while (size > 0) {
        final long delta = triggerTime - timestamps[head];

        // Example with trigger 100 and entries at 90 and 105. Without onlyOlder, 90 is removed
        // (minDelta 10), then 105 is also removed and returned because 5 < 10. With onlyOlder, 105
        // stays and 90 is returned.
        if (delta < 0 && (onlyOlder || -delta >= minDelta)) {
          break;
        }
        result = removeHead();
        minDelta = delta;
      }

      return result;
    }
  }

  private V removeHead() {
    if (size <= 0) {
      throw new IllegalStateException();
    }

    final V result = values[head];
    // The slot is cleared so the buffer stops referencing a value it has handed out.
    values[head] = null;
    head = (head + 1) % values.length;
    --size;
    return result;
  }

  private void reset() {
    head = size = 0;
    Arrays.fill(values, null);
  }
}
