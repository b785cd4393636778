/*
 * Suspends while SheetAnimator moves the holder's bottom sheet state to the Collapsed value.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetValue
import common.SheetAnimator
import common.SheetHolder

internal suspend fun collapseBottomSheet(sheet: SheetHolder) {
    SheetAnimator.animateTo(sheet.sheet.state, BottomSheetValue.Collapsed)
}
