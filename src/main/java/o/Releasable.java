/*
 * Declares one no-argument release method for implementers to provide.
 */
package o;

public interface Releasable {
    void release();
}
