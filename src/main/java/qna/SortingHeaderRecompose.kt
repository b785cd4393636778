/*
 * Calls QnaComposables.sortingHeader again with the stored binding and changed values and with
 * flags rewritten by bit masks.
 */
package qna

import o.b3

class SortingHeaderRecompose(
    private val binding: QnaState,
    private val changed: Boolean,
    private val flags: Int
) : Function2<b3, Any?, Unit> {
    override fun invoke(o1: b3, o2: Any?) {
        val b = o1
        val number = o2 as Number
        // Recompose the header with the updated changed flags
        val i = flags or 1
        val i1 = 0x12492492 and i
        val i2 = 0x24924924 and i
        // A bit at a 0x24924924 position is copied one place down, e.g. flags 4 gives i = 5 and
        // result 3.
        QnaComposables.sortingHeader(
            binding,
            changed,
            b,
            (i and 0xc9249249.toInt()) or ((i2 shr 1) or i1) or ((i1 shl 1) and i2)
        )
    }
}
