/*
 * Computes the bottom sheet peek height from the current sheetMode each time it is invoked. Peek
 * gives Dimension(56F), Hidden or a null mode gives Dimension(0F), and any other mode throws
 * NoWhenBranchMatchedException.
 */
package com.prirero.android.universalcapture.ui.container

import kotlin.NoWhenBranchMatchedException
import o.BooleanProvider
import shared.BottomSheetMode
import shared.CaptureUiState
import shared.Dimension

internal class PeekHeight(private val viewState: BooleanProvider<CaptureUiState>) : () -> Dimension {
  override fun invoke(): Dimension = peekHeightOf(viewState = viewState)
  private fun peekHeightOf(viewState: BooleanProvider<CaptureUiState>) = when (
      viewState.value.sheetMode
  ) {
    is BottomSheetMode.Hidden -> Dimension(0F)
    is BottomSheetMode.Peek -> Dimension(56F)
    null -> Dimension(0F)
    else -> throw NoWhenBranchMatchedException()
  }
}
