/*
 * Holds a timestamped list of entries, each pairing a key and a value with a start and end offset;
 * fields are final but the list is stored as given.
 */
package o;

import java.util.List;

final class EntryBatch {
  public final List<Entry> entries;
  public final long timestamp;

  public EntryBatch(long timestamp, List<Entry> entries) {
    this.timestamp = timestamp;
    this.entries = entries;
  }

  public static final class Entry {
    public final String key;
    public final long startOffset;
    public final long endOffset;
    public final String value;

    public Entry(String key, String value, long startOffset, long endOffset) {
      this.key = key;
      this.value = value;
      this.startOffset = startOffset;
      this.endOffset = endOffset;
    }
  }
}
