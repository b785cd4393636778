package o;

import static com.google.android.gms.common.internal.Preconditions.checkState;

import java.io.Closeable;

/**
 * Claims a {@link SignatureSession} for the current thread until closed; the session
 * must not already be claimed. Closing clears the owner and releases the session.
 */
final class ThreadOwnershipGuard implements Closeable {

  private SignatureSession session;

  ThreadOwnershipGuard(SignatureSession session) {
    this.session = session;

    // Fails if an owner is already recorded, but getAndSet has already stored the current thread
    // by then.
    checkState(SignatureSession.ownerRef(session).getAndSet(Thread.currentThread()) == null);
  }

  @Override
  public final void close() {
    // The owner is cleared before release, so the session is unclaimed once released.
    SignatureSession.ownerRef(session).set(null);
    session.release();
  }
}
