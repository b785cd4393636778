/*
 * An observer that accepts one upstream Disposable and keeps a list of extra resources that are
 * released along with it. onSubscribe stores the upstream once and calls onStart only when that
 * store succeeds.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableResourceObserver implements ValueObserver, Disposable {
    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private final DisposableList resources = new DisposableList();

    public final void add(Disposable resource) {
        Preconditions.requireNonNull(resource, "resource is null");
        // Resources added after disposal go into the same list; this class does not dispose them
        // itself.
        this.resources.add(resource);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        if (UpstreamHelper.setOnce(this.upstream, disposable, getClass())) {
            onStart();
        }
    }

    @Override
    public final void dispose() {
        // The resource list is cleared only when this call disposed the upstream, so repeated
        // dispose calls release the resources once.
        if (DisposableHelper.dispose(this.upstream)) {
            this.resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        // The disposed state is judged by the upstream alone, not by the resource list.
        return DisposableHelper.isDisposed(this.upstream.get());
    }

    protected void onStart() {
    }
}
