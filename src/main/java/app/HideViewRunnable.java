/*
 * Runnable that, when run, makes the container's target view invisible while it keeps its layout
 * space.
 */
package app;

public final class HideViewRunnable implements Runnable {
    private ViewContainer holder;

    public HideViewRunnable(ViewContainer container) {
        this.holder = container;
    }

    @Override
    public final void run() {
        // 4 is View.INVISIBLE.
        this.holder.targetView.setVisibility(4);
    }
}
