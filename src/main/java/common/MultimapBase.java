/*
 * Builds the entries, values and asMap views once through abstract factory methods and caches them
 * in transient fields. put goes through get, while containsEntry, remove, equals, hashCode and
 * toString go through the asMap view. The inner view classes read back through this multimap, so
 * changes show up in them.
 */
package common;

import com.google.common.collect.Multimaps;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Basic implementation of the {@link Multimap} interface with lazily created views.
 */
public abstract class MultimapBase<K, V> implements Multimap<K, V> {
  /**
   * Stays null until entries() first runs, and is transient, so it is not serialized.
   */
  @LazyInit @CheckForNull private transient Collection<Map.Entry<K, V>> entries;
  @LazyInit @CheckForNull public transient Set<K> keySet;
  @LazyInit @CheckForNull private transient Collection<V> values;
  @LazyInit @CheckForNull private transient Map<K, Collection<V>> asMap;

  /**
   * Creates the view of all values.
   */
  protected abstract Collection<V> createValues();

  public abstract Set<K> createKeySet();

  protected abstract Iterator<Map.Entry<K, V>> createEntryIterator();

  protected abstract Collection<Map.Entry<K, V>> createEntries();

  @Override
  public Collection<Map.Entry<K, V>> entries() {
    Collection<Map.Entry<K, V>> result = entries;
    // The field is read once into a local so that the null check and the returned value agree.
    return (result == null) ? entries = createEntries() : result;
  }

  protected abstract Map<K, Collection<V>> createAsMap();

  public class EntriesView extends Multimaps.Entries<K, V> {
    public EntriesView() {
      super();
    }

    @Override
    public final Multimap<K, V> multimap() {
      return MultimapBase.this;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
      return createEntryIterator();
    }
  }

  @Override
  public boolean put(K key, V value) {
    // The result is the add result of the collection that get returns for the key, so a collection
    // that rejects a duplicate value makes put return false.
    return get(key).add(value);
  }

  @Override
  public final boolean containsEntry(@CheckForNull Object key, @CheckForNull Object value) {
    // A missing key gives null from asMap, so the result is false without calling contains.
    Collection<V> collection = asMap().get(key);
    return (collection != null) && collection.contains(value);
  }

  @Override
  public final boolean remove(
      @CheckForNull Object key, @CheckForNull Object value) {
    Collection<V> collection = asMap().get(key);
    return (collection != null) && collection.remove(value);
  }

  @Override
  public Collection<V> values() {
    Collection<V> result = values;
    return (result == null) ? values = createValues() : result;
  }

  /**
   * Walks entries() and takes the value from each entry in turn.
   */
  protected Iterator<V> valueIterator() {
    return new EntryValueIterator(entries().iterator());
  }

  @Override
  public Map<K, Collection<V>> asMap() {
    Map<K, Collection<V>> result = asMap;
    return (result == null) ? asMap = createAsMap() : result;
  }

  @Override
  public boolean equals(@CheckForNull Object object) {
    if (object == this) {
      return true;
    }
    // Compares asMap views, so any Multimap whose keys map to equal collections is equal, whatever
    // its class.
    if (object instanceof Multimap) {
      Multimap<?, ?> that = (Multimap<?, ?>) object;
      return this.asMap().equals(that.asMap());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Matches equals, since both go through asMap.
    return asMap().hashCode();
  }

  @Override
  public String toString() {
    return asMap().toString();
  }

  public final class EntrySetView extends EntriesView implements Set<Map.Entry<K, V>> {
    public EntrySetView() {
    }

    @Override
    public final int hashCode() {
      return SetUtils.hashCodeImpl(this);
    }

    @Override
    public final boolean equals(@CheckForNull Object o) {
      return SetUtils.equalsImpl(this, o);
    }
  }

  public final class ValuesView extends AbstractCollection<V> {
    public ValuesView() {
    }

    @Override
    public final Iterator<V> iterator() {
      return valueIterator();
    }

    @Override
    public final int size() {
      return MultimapBase.this.size();
    }

    @Override
    public final boolean contains(@CheckForNull Object o) {
      // Checks each key's collection in turn and stops at the first one that holds o.
      for (Collection<V> collection : asMap().values()) {
        if (collection.contains(o)) {
          return true;
        }
      }
      return false;
    }

    @Override
    public final void clear() {
      MultimapBase.this.clear();
    }
  }
}
