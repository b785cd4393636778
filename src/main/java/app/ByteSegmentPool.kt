package app

import java.util.concurrent.atomic.AtomicReference

object ByteSegmentPool {

    /** Upper bound on the bytes pooled in one bucket. */
    @JvmField
    var maxSize = 65536

    /** Marker placed in a bucket while a thread takes from it. */
    private val lock = ByteSegment(ByteArray(0), 0, 0, false, false)

    /** The number of hash buckets, a power of two. */
    private val bucketCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

    /** Hash buckets, each holding a linked stack of pooled segments.  */
    private val buckets = Array(bucketCount) { AtomicReference<ByteSegment>() }

    @JvmStatic
    fun take(): ByteSegment {
        // The mask works because bucketCount is a power of two. For example, with 8 buckets,
        // thread id 13 maps to bucket 5.
        val bucketIndex = (Thread.currentThread().id and (bucketCount - 1).toLong()).toInt()
        val firstFrameRef = buckets[bucketIndex]

        val first = lock
        // Swapping in the marker keeps other threads from pushing or popping here until the head
        // is restored.
        val firstFrame = firstFrameRef.getAndSet(first)

        when {
            firstFrame === lock -> {
                // Another thread holds this bucket.
            }
            firstFrame == null -> {
                // The bucket is empty; release the lock.
                firstFrameRef.set(null)
            }
            else -> {
                // Pop the head and release the lock.
                firstFrameRef.set(firstFrame.next)
                firstFrame.next = null
                // In the pool, limit holds the bucket's byte total. It is cleared because the
                // segment is handed out empty.
                firstFrame.limit = 0
                return firstFrame
            }
        }

        // Nothing could be taken. Return a new segment.
        return ByteSegment()
    }

    @JvmStatic
    fun recycle(segment: ByteSegment) {
        // Only unlinked segments may be pooled.
        require(segment.next == null && segment.prev == null)

        if (segment.shared) return  // This segment cannot be recycled.

        val bucketIndex = (Thread.currentThread().id and (bucketCount - 1).toLong()).toInt()
        val firstFrameRef = buckets[bucketIndex]

        val oldFirstFrame = firstFrameRef.get()

        if (oldFirstFrame === lock) return  // This bucket is locked by a thread.

        val oldFrameSize = oldFirstFrame?.limit ?: 0

        if (oldFrameSize >= maxSize) return  // This bucket is full.

        segment.next = oldFirstFrame
        segment.pos = 0
        // The new head records the bucket total. For example, pushing onto a head holding 16384
        // stores 24576.
        segment.limit = oldFrameSize + 8192

        // Retries only while the head is unchanged. If another thread replaced it, the segment is
        // dropped instead.
        while (!firstFrameRef.compareAndSet(oldFirstFrame, segment)) {
            if (firstFrameRef.get() !== oldFirstFrame) {
                segment.next = null  // Don't leak a frame.
                break
            }
        }
    }
}
