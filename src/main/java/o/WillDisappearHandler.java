/*
 * Callback that casts its argument to AbstractPlayerActivity and dispatches its target.
 */
package o;

public final class WillDisappearHandler implements ObjectCallback {
    @Override
    public final void accept(Object obj) {
        ((PlayerHost.AbstractPlayerActivity) obj).target.dispatch();
    }
}
