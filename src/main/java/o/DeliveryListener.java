/*
 * Callback contract that receives a delivered item together with its string key.
 */
package o;

public interface DeliveryListener {
    void deliver(String key, DeliveredItem item);
}
