/*
 * Contract for a closable store of entries grouped by key: callers list keys, fetch, add and
 * remove entries in bulk, and read or set a per-key expiration time.
 */
package o;

import java.io.Closeable;

public interface EntryStore extends Closeable {
    Iterable<EntryKey> listKeys();

    StoredEntry fetch(EntryKey key,
            EntryPayload payload);

    void putAll(Iterable<StoredEntry> iterable);

    void setExpiration(EntryKey key, long expireTime);

    long getExpiration(EntryKey key);

    int size();

    void removeAll(Iterable<StoredEntry> iterable);

    boolean contains(EntryKey key);

    Iterable<StoredEntry> getAll(
            EntryKey key);
}
