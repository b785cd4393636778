/*
 * Draws a tab's icon by loading the painter for the tab's resourceId and passing it to
 * IconViews.icon with localColors.eventPrimary. Skips drawing when the flags and composer permit
 * skipping.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.SessionScannerTab
import lib.IconViews
import lib.PainterResources
import lib.SlotComposer

internal class TabIconContent(
    private val item: SessionScannerTab,
    private val localColors: SessionAttendanceColors
) : (SlotComposer, Int) -> Unit {

    override fun invoke(composer: SlotComposer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        IconViews.icon(
            PainterResources.painterResource(item.resourceId, composer, 0),
            null,
            null,
            localColors.eventPrimary,
            composer,
            56,
            4
        )
    }
}
