package o

import java.text.BreakIterator

object TextBoundaries {
    /** Start found by [ClusterFinder] at `offset - 1` when it is loaded, else [BreakIterator.preceding]. */
    fun precedingBoundary(text: String, offset: Int): Int {
        icuBreakIterator()?.let { bi ->
            val r = bi.clusterStart(text, maxOf(0, offset - 1))
            // -1 means no boundary was found, so the BreakIterator result is used.
            if (r != -1) return r
        }
        // A new character BreakIterator is created on each call.
        return BreakIterator.getCharacterInstance().apply { setText(text) }.preceding(offset)
    }

    /** End found by [ClusterFinder] at `offset` when it is loaded, else [BreakIterator.following]. */
    fun followingBoundary(text: String, offset: Int): Int {
        icuBreakIterator()?.let { bi ->
            val r = bi.clusterEnd(text, offset)
            if (r != -1) return r
        }
        return BreakIterator.getCharacterInstance().apply { setText(text) }.following(offset)
    }

    private fun icuBreakIterator(): ClusterFinder? {
        if (!ClusterFinder.isConfigured()) return null
        val bi = ClusterFinder.get()
        // Only load state 1 is used; any other state falls back to BreakIterator.
        return if (bi.loadState() == 1) bi else null
    }
}
