/*
 * Saves a sheet as its swipe state's current value and ignores the ListBuilder argument.
 */
package o

import androidx.compose.material.ModalBottomSheetValue

object SheetValueReader : Function2<ListBuilder, Bookmarks, ModalBottomSheetValue> {
    override fun invoke(listBuilder: ListBuilder, bottomSheet: Bookmarks): ModalBottomSheetValue =
        bottomSheet.swipeState.currentValue
}
