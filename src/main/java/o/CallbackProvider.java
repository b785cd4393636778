/*
 * Hands out a Callback whose only operation is the no-argument finish signal.
 */
package o;

public interface CallbackProvider {
    Callback getCallback();

    interface Callback {
        void finish();
    }
}
