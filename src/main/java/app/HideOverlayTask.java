/*
 * Runnable that hides the host's overlay view by setting its visibility to 8, which is View.GONE.
 */
package app;

public final class HideOverlayTask implements Runnable {
    private OverlayHost target;

    @Override // java.lang.Runnable
    public final void run() {
        this.target.overlay.setVisibility(8);
    }

    public HideOverlayTask(OverlayHost controller) {
        this.target = controller;
    }
}
