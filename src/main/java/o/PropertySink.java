package o;

/**
 * Interface used to receive key-value pairs.
 */
public interface PropertySink {

  /**
   * Puts the given key-value pair.
   *
   * @param key the key
   * @param value the value associated with the key
   */
  void put(String key, String value);

}
