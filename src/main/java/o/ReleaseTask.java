/*
 * Holds an owner entry and a release request; run resolves the entry's target through Invoker and
 * calls release on it with the request.
 */
package o;

public final class ReleaseTask implements Runnable {
    public final ScopeRegistry.Entry owner;
    public final ReleaseRequest request;

    @Override
    public final void run() {
        ScopeRegistry.Entry entry = this.owner;
        ReleaseRequest releaseRequest = this.request;
        Invoker.resolve(entry.target).release(releaseRequest);
    }

    public ReleaseTask(ScopeRegistry.Entry owner, ReleaseRequest request) {
        this.owner = owner;
        this.request = request;
    }
}
