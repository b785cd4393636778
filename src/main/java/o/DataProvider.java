/*
 * Single-method interface for any source that can return a StoredData instance.
 */
package o;

public interface DataProvider {
  StoredData getStoredData();
}
