/*
 * Callback that receives one key and value string pair per call.
 */
package o;

public interface KeyValueListener {
    void onEntry(String key, String value);
}
