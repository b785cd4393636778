package core;

/**
 * A key and its value, as a parameter added to a function's JSON ({@code PrireRoFunction.addParam}) or a remembered
 * selection.
 */
public class KeyValuePair<K, V> {
    public final K key;
    public final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
