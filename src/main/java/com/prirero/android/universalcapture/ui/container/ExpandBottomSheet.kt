/*
 * Suspends while calling show on the holder's wrapped bottom sheet.
 */
package com.prirero.android.universalcapture.ui.container

import common.SheetHolder

internal suspend fun expandBottomSheet(sheet: SheetHolder) {
    sheet.sheet.show()
}
