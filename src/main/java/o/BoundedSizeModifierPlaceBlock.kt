/*
 * When invoked as the placement block, places the measured layout at offset 0,0.
 */
package o

class BoundedSizeModifierPlaceBlock(val textLayout: TextLayout) : (TextLayout.Result) -> Unit {

    override fun invoke(result: TextLayout.Result) {
        place(result)
    }

    fun place(result: TextLayout.Result) {
        result.placeAt(textLayout, 0, 0)
    }
}
