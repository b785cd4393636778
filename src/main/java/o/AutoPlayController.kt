/*
 * Decides which visible list item plays. When scrolling comes to rest, and once after
 * setRecyclerView, updatePlayback finds the first holder in the visible range that is a
 * MapSerializer reporting isPlayable, stops the previous player and starts this one. The player is
 * held weakly, so this controller never keeps a holder alive. Every check reads the
 * AutoPlayRepository session, which must be set up first or IllegalStateException is thrown. With
 * nothing playable in view, the session's URLs are cleared and it is reset.
 */
package o

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.lang.ref.WeakReference
import o.PlaybackControl as MapSerializer
import o.RepositoryHolder as AutoPlayRepository

class AutoPlayController {

    /**
     * Once the holder is collected, get() yields null and counts as no current player.
     */
    var currentPlayer = WeakReference<MapSerializer?>(null)
    /**
     * Sized from spanCount, which the staggered branch limits to 1, and reused for later queries.
     */
    private lateinit var positions: IntArray

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Only the idle state triggers a re-check, so nothing switches while dragging or
            // settling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updatePlayback(recyclerView)
            }
        }
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        recyclerView.post { updatePlayback(recyclerView) }
    }

    // Starts the first playable holder among the visible positions and stops the previous one.
    fun updatePlayback(recyclerView: RecyclerView) {
        if (isEnabled()) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null) {
                // Stays -1 for other layout managers and for staggered grids with more than one
                // span, so the range check below skips all work.
                var firstVisiblePosition = -1
                var lastVisiblePosition = -1
                if (layoutManager is LinearLayoutManager) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                } else if (layoutManager is StaggeredGridLayoutManager && layoutManager.spanCount == 1) {
                    if (!::positions.isInitialized) {
                        positions = IntArray(layoutManager.spanCount)
                    }
                    layoutManager.findFirstVisibleItemPositions(positions).firstOrNull()?.let {
                        firstVisiblePosition = it
                    }
                    layoutManager.findLastVisibleItemPositions(positions).firstOrNull()?.let {
                        lastVisiblePosition = it
                    }
                }

                if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0 && lastVisiblePosition >= firstVisiblePosition) {
                    var playableView: MapSerializer? = null
                    for (i in firstVisiblePosition..lastVisiblePosition) {
                        val holder = recyclerView.findViewHolderForAdapterPosition(i)
                        if (holder is MapSerializer && holder.isPlayable()) {
                            playableView = holder
                            break
                        }
                    }

                    // Example: item 3 is playing and item 5 is now the first playable one, so 3 is
                    // stopped and 5 is started.
                    if (currentPlayer.get() != playableView) {
                        currentPlayer.get()?.stop()
                        currentPlayer = WeakReference<MapSerializer?>(playableView)
                        // The run block executes whenever the left side is null, which includes
                        // having no playable holder in view.
                        currentPlayer.get()?.start() ?: run {
                            val session = AutoPlayRepository.instance?.repository
                                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                            session.currentUrl = null
                            session.pendingUrl = null
                            session.reset()
                        }
                    } else if (currentPlayer.get() == playableView && playableView != null && playableView.isStopped()) {
                        currentPlayer.get()?.start()
                    }
                }
            }
        }
    }

    private fun isEnabled(): Boolean {
        val session = AutoPlayRepository.instance?.repository
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        return !session.isAutoPlayDisabled
    }
}
