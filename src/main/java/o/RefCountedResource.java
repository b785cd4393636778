package o;

import java.io.Closeable;

public class RefCountedResource implements Closeable {

  public Resource resource;
  public int refCount;
  public int flags;

  @Override
  public void close() {
    // The decrement runs under the instance lock, so concurrent close calls each count once.
    synchronized (this) {
      refCount -= 1;
      // Releasing the last reference fails with a NullPointerException.
      if (refCount == 0) {
        throw new NullPointerException();
      }
    }
  }
}
