/*
 * Presents a RandomAccessFile as a SeekableSource. Each call is synchronized on the instance, so
 * the seek and the reads that follow it cannot interleave with another thread's seek on the same
 * file.
 */
package common

import java.io.IOException
import java.io.RandomAccessFile

class RandomAccessFileSource(private val file: RandomAccessFile) : SeekableSource(false) {

  @Throws(IOException::class)
  override fun size(): Long {
    return synchronized(this) {
      file.length()
    }
  }

  // Keeps reading until size bytes are read or the file ends; -1 only when nothing was read.
  @Throws(IOException::class)
  override fun read(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
    return synchronized(this) {
      var total = 0

      file.seek(position)

      while (total < size) {
        val readBytes = file.read(buffer, offset + total, size - total)

        if (readBytes == -1) {
          // Example: asking for 10 bytes with 4 left gives 4, then -1, so the result is 4. Asking
          // at end of file gives -1. A size of 0 skips the loop and returns 0.
          if (total == 0) total = -1
          break
        } else {
          total += readBytes
        }
      }

      total
    }
  }

  @Throws(IOException::class)
  override fun close() {
    synchronized(this) {
      file.close()
    }
  }

}
