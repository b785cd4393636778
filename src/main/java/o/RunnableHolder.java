/*
 * Mutable box for one Runnable that can be set now and read later.
 */
package o;

public final class RunnableHolder {
    public Runnable callback;
}
