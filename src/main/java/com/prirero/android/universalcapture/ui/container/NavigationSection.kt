/*
 * Draws a NavigationButton titled from the metadata state and sized by Dimens.toDp from the view's
 * width and height; its click calls onScreenBlur on the fragment's navigation controller.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import common.Dimens
import common.HiddenBounceView
import common.NavigationButton
import common.PanelState
import common.ValueHolder

@Composable
internal fun NavigationSection(
    view: HiddenBounceView,
    states: ValueHolder<PanelState>,
    fragment: UniversalCaptureFragment
) {
    NavigationButton(
        metadataStateOf(states).navigationTitle,
        Dimens.toDp(view.width),
        Dimens.toDp(view.height),
        {
            fragment.findNavController().onScreenBlur()
        },
    )
}
