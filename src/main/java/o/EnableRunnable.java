/*
 * Runnable that, when run, looks up the holder's target in TargetRegistry and sets its enabled
 * state to the flag captured at construction.
 */
package o;

public final class EnableRunnable implements Runnable {
    public final boolean enabled;
    public final StateOwner.Holder holder;

    public EnableRunnable(StateOwner.Holder holder, boolean z) {
        this.holder = holder;
        this.enabled = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TargetRegistry.lookup(this.holder.target).setEnabled(this.enabled);
    }
}
