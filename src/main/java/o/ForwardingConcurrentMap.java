/*
 * Routes every ConcurrentMap call to the map that subclasses return from concurrentDelegate. That
 * map also serves as the base class's generic and map delegates, so every operation reaches one
 * backing map.
 */
package o;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.CheckForNull;

/**
 * A forwarding default implementation of {@link ConcurrentMap}.
 */
public abstract class ForwardingConcurrentMap<K, V> extends ForwardingMapBase<K, V>
    implements ConcurrentMap<K, V> {

  /**
   * Called anew on each forwarded operation, so the atomic methods below act on whatever map it
   * returns at that moment.
   */
  protected abstract ConcurrentMap<K, V> concurrentDelegate();

  @Override
  protected Map mapDelegate() {
    return concurrentDelegate();
  }

  @Override
  protected Object delegate() {
    return concurrentDelegate();
  }

  @Override
  @CheckForNull
  public V putIfAbsent(K key, V value) {
    return concurrentDelegate().putIfAbsent(key, value);
  }

  @Override
  public boolean remove(@CheckForNull Object key, @CheckForNull Object value) {
    return concurrentDelegate().remove(key, value);
  }

  @Override
  @CheckForNull
  public V replace(K key, V value) {
    return concurrentDelegate().replace(key, value);
  }

  @Override
  public boolean replace(K key, V oldValue, V newValue) {
    return concurrentDelegate().replace(key, oldValue, newValue);
  }
}
