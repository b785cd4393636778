/*
 * Returns scroll and fling amounts masked by two flags, each flag keeping or zeroing one axis.
 * Scroll amounts pass only when their source matches the fling source, and fling amounts only
 * while the shared progress in mapper reads exactly zero; in every other case both methods return
 * zero.
 */
package o

class FlingConsumingScrollConnection(
    private val applyIconSize: Boolean,
    private val applyOnScreenBlur: Boolean,
    private val mapper: FlingState
) : ScrollConnection {

    override fun onScroll(consumed: Long, available: Long, source: Int): Long {
        return if (ScrollSource.isSame(source, ScrollSource.Companion.getFling())) {
            // Example: with only applyIconSize set, an available of (5, 7) yields (5, 0).
            val x = if (applyIconSize) ProgressEvent.getX(available) else 0.0f
            val y = if (applyOnScreenBlur) ProgressEvent.getY(available) else 0.0f
            // x goes into the high 32 bits, y into the low 32 bits
            ProgressEvent.of((x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xFFFFFFFFL))
        } else {
            ProgressEvent.Companion.getZero()
        }
    }

    override suspend fun onFling(consumed: Long, available: Long): Flow2 {
        val progress = mapper.progress.value.toFloat()
        // This is an exact float comparison, so any nonzero progress, however small, gives a zero
        // result.
        val bits = if (progress == 0.0f) {
            val x = if (applyIconSize) Flow2.getX(available) else 0.0f
            val y = if (applyOnScreenBlur) Flow2.getY(available) else 0.0f
            // x goes into the high 32 bits, y into the low 32 bits
            Flow2.of((y.toBits().toLong() and 0xFFFFFFFFL) or (x.toBits().toLong() shl 32))
        } else {
            Flow2.Companion.getZero()
        }
        return Flow2.wrap(bits)
    }
}
