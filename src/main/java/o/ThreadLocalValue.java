/*
 * Keeps one value per thread, keyed by thread id, in a ThreadMap held in an AtomicReference. Reads
 * take no lock and use whatever map is current; a thread that never called set reads null. Writes
 * take the lock. They overwrite an existing thread's slot in place, or swap in the map returned by
 * newWith for a new thread.
 */
package o;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

public final class ThreadLocalValue<T> {
  public final AtomicReference<ThreadMap> threadValues;
  private final Object lock;

  public ThreadLocalValue() {
    this.threadValues = new AtomicReference(ThreadMapFactory.create());
    this.lock = new Object();
  }

  public final T get() {
    ThreadMap values =
        (ThreadMap) this.threadValues.get();
    int index = values.find(Thread.currentThread().getId());
    return (T) (index >= 0 ? values.values[index] : null);
  }

  public final void set(T value) {
    long id = Thread.currentThread().getId();
    // Serialising writers stops two new threads from each building a map from the same snapshot
    // and losing one entry.
    synchronized (this.lock) {
      ThreadMap threadValues =
          (ThreadMap) this.threadValues.get();
      int index = threadValues.find(id);
      if (index >= 0) {
        threadValues.values[index] = value;
      } else {
        ThreadMap newValues =
            threadValues.newWith(id, value);
        this.threadValues.set(newValues);
        Unit unit = Unit.INSTANCE;
      }
    }
  }
}
