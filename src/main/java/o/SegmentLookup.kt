/*
 * Maps a byte offset in an okio SegmentedByteString to the index of the segment that holds it, by
 * binary searching the cumulative end offsets at the start of the directory.
 */
package o

import okio.SegmentedByteString

public object SegmentLookup {
    /**
     * Searches the range from 'from' up to but not including 'until', and returns the match index
     * or -(insertion point) - 1.
     */
    private fun binarySearch(array: IntArray, key: Int, from: Int, until: Int): Int {
        var i: Int = from
        var j: Int = until - 1
        while (i <= j) {
            val p: Int = (i + j).ushr(1)
            when {
                array[p] < key ->
                    i = p + 1
                array[p] > key ->
                    j = p - 1
                else ->
                    return p
            }
        }
        return -i - 1
    }

    // Index of the segment that holds the byte at [index].
    @JvmStatic
    public fun segmentIndexOf(string: SegmentedByteString, index: Int): Int {
        // Searching for index + 1 finds the segment whose end offset equals it, and otherwise
        // inv() gives the first end above index. With ends 3 and 7, index 2 gives 0 and index 3
        // gives 1.
        var i: Int = binarySearch(string.directory, index + 1, 0, string.segments.size)
        return when {
            i < 0 ->
                i.inv()
            else ->
                i
        }
    }
}
