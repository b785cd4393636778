/*
 * Nested scopes form a chain: each new scope records the scope that was active when it was built,
 * makes itself active with a depth one above that scope, and tells every listener it was
 * activated. Closing decrements a shared reference count, finishes the target when the count
 * reaches zero and the scope owns it, notifies listeners, and hands activation back to the
 * recorded previous scope.
 */
package internal;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reference-counted scope that becomes the thread's active scope on creation
 * and restores the previously active scope when it is closed.
 */
public final class RefCountedScope implements ScopeInfo, ScopeCloseable {
    private final ScopeManager manager;
    private final boolean ownsResource;
    /**
     * Shared through the private constructor; the public constructor starts it at 1, so a single
     * close brings it to zero.
     */
    private final AtomicInteger refCount;
    private final ManagedTarget target;
    private final ScopeToken token;
    private final ScopeSource source;
    private final ScopeOrigin origin;
    private final ScopeInfo previous;
    private final int depth;
    private final AtomicBoolean closed = new AtomicBoolean(false);

    RefCountedScope(ScopeManager manager, ManagedTarget target, boolean ownsResource, ScopeSource source) {
        this(manager, new AtomicInteger(1), target, ownsResource, source);
    }

    private RefCountedScope(ScopeManager manager, AtomicInteger refCount, ManagedTarget target, boolean ownsResource, ScopeSource source) {
        this.manager = manager;
        this.refCount = refCount;
        this.token = null;
        this.target = target;
        this.ownsResource = ownsResource;
        this.source = source;
        // The target's context is read here but not used.
        TargetContext context = target.context;
        this.origin = source.origin();
        // Read before the set on the next line; reversing the order would make the scope its own
        // previous scope.
        this.previous = ScopeManager.activeScope.get();
        ScopeManager.activeScope.set(this);
        // A scope with no previous scope has depth 0; under a scope of depth 2 the new one gets
        // depth 3.
        this.depth = this.previous != null ? this.previous.depth() + 1 : 0;
        for (ScopeListener listener : manager.scopeListeners) {
            listener.afterScopeActivated();
        }
    }

    @Override // internal.ScopeCloseable
    public final void close() {
        // The target is finished only when both conditions hold; a scope that does not own its
        // target never finishes it.
        if (this.refCount.decrementAndGet() == 0 && this.ownsResource) {
            this.target.finish();
        }
        for (ScopeListener listener : this.manager.scopeListeners) {
            listener.afterScopeClosed();
        }
        // If another scope was activated after this one and is still active, the active scope is
        // left unchanged and only the listeners hear of the close.
        if (ScopeManager.activeScope.get() == this) {
            ScopeManager.activeScope.set(this.previous);
            // Activation listeners fire again only when there is a scope to go back to; closing
            // the outermost scope leaves no active scope.
            if (this.previous != null) {
                for (ScopeListener listener2 : this.manager.scopeListeners) {
                    listener2.afterScopeActivated();
                }
            }
        }
    }

    @Override // internal.ScopeInfo
    public final int depth() {
        return this.depth;
    }

    @Override // java.lang.Object
    public final String toString() {
        return super.toString() + "->" + this.target;
    }

    @Override // internal.ScopeInfo
    public final ScopeTarget target() {
        return this.target;
    }

    public final class ScopeToken implements Closeable {
        private AtomicBoolean used;

        @Override // java.io.Closeable, java.lang.AutoCloseable
        public final void close() {
            // Always fails with a NullPointerException.
            throw null;
        }
    }
}
