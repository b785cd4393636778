/*
 * Base for read-only map entries. Subclasses supply the key and value, and equality, hashing and
 * text follow the Map.Entry contract, so an instance equals any Map.Entry with equal key and
 * value.
 */
package o;

import java.util.Map;

import javax.annotation.CheckForNull;

public abstract class NoOpDataMigrationOperation<K, V> implements Map.Entry<K, V> {
    @Override
    public abstract K getKey();

    @Override
    public abstract V getValue();

    @Override
    public V setValue(V v) {
        // Entries cannot be changed unless a subclass overrides this.
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            K key = getKey();
            Object otherKey = entry.getKey();
            // Null-tolerant match: two null keys are equal, and a null key never equals a non-null
            // one.
            if (key == otherKey || key != null && key.equals(otherKey)) {
                V value = getValue();
                Object otherValue = entry.getValue();
                if (value == otherValue || value != null && value.equals(otherValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        K key = getKey();
        V value = getValue();
        int valueHash = 0;
        // A null key or value hashes as 0, so an entry with both null hashes to 0; the result is
        // key hash XOR value hash.
        int keyHash = key == null ? 0 : key.hashCode();
        if (value != null) {
            valueHash = value.hashCode();
        }
        return keyHash ^ valueHash;
    }

    @Override
    public String toString() {
        String keyString = String.valueOf(getKey());
        String valueString = String.valueOf(getValue());
        // Capacity fits key, the "=" separator and value exactly; key "a" and value 1 give "a=1".
        java.lang.StringBuilder sb = new java.lang.StringBuilder(keyString.length() + 1 + valueString.length());
        sb.append(keyString);
        sb.append("=");
        sb.append(valueString);
        return sb.toString();
    }
}
