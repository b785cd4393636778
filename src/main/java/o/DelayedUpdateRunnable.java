/*
 * Runnable that re-applies a TriangleView's own currentState through update, reading that state
 * when it runs, not when it is created.
 */
package o;

public final class DelayedUpdateRunnable implements Runnable {
    private TriangleView view;

    public DelayedUpdateRunnable(TriangleView triangleView) {
        this.view = triangleView;
    }

    @Override
    public final void run() {
        TriangleView triangleView = this.view;
        triangleView.update(triangleView.currentState);
    }
}
