/*
 * Runnable that, when run, looks up the stored name through the Lookups instance for the target
 * entry's owner.
 */
package o;

public final class DeferredLookup implements Runnable {
    public final LookupHost.Entry target;
    public final String name;
    public DeferredLookup(LookupHost.Entry target, String name) {
        this.target = target;
        this.name = name;
    }

    @Override
    public final void run() {
        LookupHost.Entry target = this.target;
        String viewName = name;
        Lookups.of(target.owner).lookup(viewName);
    }
}
