/*
 * Asks the fragment to animate its own sheet state to Collapsed.
 */
package o

import androidx.compose.material.BottomSheetValue

internal suspend fun collapseSheet(fragment: NavFragment) {
    fragment.run {
        animateSheetTo(sheetState, BottomSheetValue.Collapsed)
    }
}
