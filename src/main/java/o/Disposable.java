/*
 * Contract for a resource that can be released and asked whether it has been released.
 */
package o;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
