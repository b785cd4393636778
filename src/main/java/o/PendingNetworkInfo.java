/*
 * An immutable holder of eleven values passed in through its constructor: type, priority, three
 * timing values, a Format, flags, a PendingRecord array, status, and offset and size arrays. The
 * three arrays are stored by reference, so a caller's later writes to them remain visible.
 */
package o;

public final class PendingNetworkInfo {

  public final int type;

  public final int priority;

  public final long timeoutMillis;

  public final long startTime;

  public final long endTime;

  public final Format format;

  public final int flags;

  final PendingRecord[] records;

  public final int status;

  public final long[] offsets;

  public final long[] sizes;

  public PendingNetworkInfo(
      int type,
      int priority,
      long timeoutMillis,
      long startTime,
      long endTime,
      Format format,
      int flags,
      PendingRecord[] records,
      int status,
      long[] offsets,
      long[] sizes) {
    this.type = type;
    this.priority = priority;
    this.timeoutMillis = timeoutMillis;
    this.startTime = startTime;
    this.endTime = endTime;
    this.format = format;
    this.flags = flags;
    this.records = records;
    this.status = status;
    this.offsets = offsets;
    this.sizes = sizes;
  }
}
