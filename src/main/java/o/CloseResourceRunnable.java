/*
 * Runs a task inside a ResourceScope built from the given resource and closes that scope
 * afterwards, whether the task returns or throws. If closing also fails after a task failure, the
 * close error is attached as suppressed, so the task's own error is the one that propagates.
 */
package o;

public final class CloseResourceRunnable implements java.lang.Runnable {
    private ScopedResource resource;
    private java.lang.Runnable runnable;

    @Override // java.lang.Runnable
    public final void run() {
        ResourceScope scope = new ResourceScope(this.resource);
        java.lang.Runnable runnable = this.runnable;
        try {
            runnable.run();
        } catch (Throwable throwable) {
            try {
                scope.close();
            } catch (java.lang.Throwable closeError) {
                Object[] args = {closeError};
                try {
                    // addSuppressed is looked up reflectively; failure to attach is ignored
                    java.lang.Throwable.class.getDeclaredMethod("addSuppressed", java.lang.Throwable.class).invoke(throwable, args);
                } catch (java.lang.Exception ignored) {
                }
            }
            throw throwable;
        }
        // Reached only after the task returns normally, so any close failure here propagates
        // directly.
        scope.close();
    }

    public CloseResourceRunnable(ScopedResource resource, java.lang.Runnable runnable) {
        this.resource = resource;
        this.runnable = runnable;
    }
}
