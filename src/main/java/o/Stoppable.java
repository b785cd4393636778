/*
 * Declares one no-argument stop method for implementers to provide.
 */
package o;

public interface Stoppable {
    void stop();
}
