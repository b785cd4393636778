/*
 * Runnable that refreshes the given TrackGroupHolder, always passing false.
 */
package o;

public final class GroupRefreshRunnable implements Runnable {
    public final TrackGroupHolder group;

    @Override
    public final void run() {
        this.group.refresh(false);
    }

    public GroupRefreshRunnable(TrackGroupHolder group) {
        this.group = group;
    }
}
