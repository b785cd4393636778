/*
 * Phantom reference that pairs a referent with a cleanup action and with a set it must still
 * belong to for the action to run.
 */
package o;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

final class CleanupPhantomReference extends PhantomReference implements Cleanups.Cleanable {
    private final Runnable cleanupAction;
    private final Set references;

    CleanupPhantomReference(Object referent, ReferenceQueue referenceQueue, Set references, Runnable cleanupAction) {
        super(referent, referenceQueue);
        this.references = references;
        this.cleanupAction = cleanupAction;
    }

    @Override
    public final void clean() {
        // Only a call that actually removes this reference from the set runs the action, so
        // repeated clean calls do nothing.
        if (this.references.remove(this)) {
            clear();
            this.cleanupAction.run();
        }
    }
}
