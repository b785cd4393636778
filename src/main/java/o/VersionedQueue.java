/*
 * Plain holder of an index, a count, a deque of version entries and a queue state.
 */
package o;

import java.util.ArrayDeque;

public final class VersionedQueue<T> {
    int index;
    int count;
    final ArrayDeque<VersionEntry<T>> versions = new ArrayDeque<>();
    final QueueState state = new QueueState();
}
