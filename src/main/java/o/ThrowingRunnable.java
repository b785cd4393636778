/*
 * Like Runnable, except that run may throw any checked Exception to its caller.
 */
package o;

public interface ThrowingRunnable {
   void run() throws Exception;
}
