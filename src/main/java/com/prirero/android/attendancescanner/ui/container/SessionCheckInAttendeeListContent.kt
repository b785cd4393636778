/*
 * Draws the highlight under the selected tab as an empty box. Its width and offset come from the
 * tab slots and the pager state, so it follows the pager while it scrolls. The box is inset 4dp
 * horizontally and 10dp vertically and drawn at 20% opacity. It sits on a background with 4dp
 * rounded corners whose color depends on dark mode.
 */
package com.prirero.android.attendancescanner.ui.container

import shared.BackgroundModifiers
import shared.ColorValue
import shared.CornerShapes
import shared.DpUnit
import shared.EmptyBox
import shared.OpacityModifiers
import shared.PaddingModifiers
import shared.PagingState
import shared.SizeModifiers
import shared.TabIndicators
import shared.TabSlot
import shared.UiComposer
import shared.UiModifier

/**
 * Tab indicator that follows the pager position.
 */
internal class SessionCheckInAttendeeListContent(
  private val pagerState: PagingState,
  private val isInDarkMode: Boolean,
  private val localColors: SessionAttendanceColors
) : (List<TabSlot>, UiComposer, Int) -> Unit {
  override fun invoke(tabPositions: List<TabSlot>, composer: UiComposer, v: Int) {
    val indicatorModifier = SizeModifiers.fillWidth(
      TabIndicators.pagerOffset(UiModifier, pagerState, tabPositions)
    )
    val verticalPadding = DpUnit.of(10.0f)
    EmptyBox.draw(
      BackgroundModifiers.fill(
        OpacityModifiers.withOpacity(
          PaddingModifiers.symmetric(indicatorModifier, DpUnit.of(4.0f), verticalPadding),
          0.2f
        ),
        if (isInDarkMode) {
          // In dark mode the fill is a fixed color, with its 32-bit value shifted into the upper
          // half of the 64-bit color value.
          ColorValue((4282335297UL and 0xffffffffUL) shl 32)
        } else {
          // In light mode the fill follows the event's primary color at 40% alpha.
          localColors.eventPrimary.withAlpha(0.4f)
        },
        CornerShapes.rounded(DpUnit.of(4.0f))
      ),
      composer,
      0
    )
  }
}
