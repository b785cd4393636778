/*
 * Adapts a blocking InputStream to the Source interface. Each read checks the timeout first, then
 * copies at most one chunk straight into the sink's tail segment and adds the byte count to the
 * sink's size.
 */
package o

import java.io.IOException
import java.io.InputStream

private class InputStreamSource(
  private val input: InputStream,
  private val timeoutSource: Timeout
) : Source {

  override fun read(sink: Buffer, byteCount: Long): Long {
    if (byteCount == 0L) return 0L
    if (byteCount < 0L) throw IllegalArgumentException("byteCount < 0: $byteCount")

    try {
      timeoutSource.throwIfReached()
      val tail = sink.writableSegment(1)
      // Caps the read at the room left before 8192 in the tail's array: with limit 8000 and
      // byteCount 500, at most 192 bytes are read.
      val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
      val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
      if (bytesRead != -1) {
        tail.limit += bytesRead
        sink.size += bytesRead.toLong()
        return bytesRead.toLong()
      }
      if (tail.pos == tail.limit) {
        // We allocated a tail segment, but didn't end up needing it. Recycle!
        sink.head = tail.pop()
        SegmentPool.recycle(tail)
      }
      return -1L
    } catch (e: AssertionError) {
      // Assertion errors that SocketErrors recognises are rethrown as IOException, and any others
      // propagate unchanged.
      if (SocketErrors.isAssertionFromSocket(e)) throw IOException(e)
      throw e
    }
  }

  override fun close() = input.close()

  override fun timeout(): Timeout = timeoutSource

  override fun toString() = "source($input)"
}
