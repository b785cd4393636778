package o;

// A handle that does nothing on cancel and always reports itself as canceled.
public final class CanceledHandle implements Cancelable {

    @Override
    public final void cancel() {
    }

    /**
     * Reports true even before cancel has been called.
     */
    @Override
    public final boolean isCanceled() {
        return true;
    }
}
