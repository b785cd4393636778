/*
 * A Runnable on a main-thread Handler moves the pager and reposts itself, so paging goes on until
 * stopAutoScroll removes it or the view detaches from its window.
 */
package shared

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** A ViewPager that, once started, moves to the next page every [interval] ms, from the last back to the first. */
class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    var interval: Int = DEFAULT_INTERVAL

    private val handler = Handler(Looper.getMainLooper())

    private val nextPage = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (count > 1) {
                // The modulo wraps around: with 3 pages, item 2 moves to (2 + 1) % 3 = 0. With 0
                // or 1 pages nothing moves, but the loop keeps reposting.
                setCurrentItem((currentItem + 1) % count, true)
            }
            handler.postDelayed(this, interval.toLong())
        }
    }

    fun startAutoScroll() {
        // Clearing any pending post first means a second start does not queue a second loop.
        stopAutoScroll()
        handler.postDelayed(nextPage, interval.toLong())
    }

    fun stopAutoScroll() {
        handler.removeCallbacks(nextPage)
    }

    override fun onDetachedFromWindow() {
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_INTERVAL = 3000
    }
}
