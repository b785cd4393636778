/*
 * Interface for a map where one key can hold several values, with views per pair (entries), per
 * key (get, asMap) and over all values, plus pair-wise put, remove and containment checks.
 */
package o;

import com.google.errorprone.annotations.DoNotMock;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckForNull;

@DoNotMock("Use ImmutableMultimap, HashMultimap, or another implementation")
public interface ResolutionScopeDefaultImpls<K, V> {
    boolean containsEntry(@CheckForNull Object key, @CheckForNull Object value);

    Map<K, Collection<V>> asMap();

    void clear();

    Collection<Map.Entry<K, V>> entries();

    Collection<V> get(K key);

    boolean put(K key, V value);

    boolean remove(@CheckForNull Object key, @CheckForNull Object value);

    int size();

    Collection<V> values();
}
