/*
 * Supplies a current time in milliseconds through one method.
 */
package o;

public interface Clock {

    long getTimeMillis();
}
