/*
 * Callback that receives an ErrorEmitter on subscribe and may throw any Exception.
 */
package o;

public interface Subscriber {
    void subscribe(ErrorEmitter errorEmitter) throws Exception;
}
