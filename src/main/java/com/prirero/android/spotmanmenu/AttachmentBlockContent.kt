/*
 * Renders an attachment block for the given action host state, with a content lambda that draws an
 * action as an ActionSurface colored per action by the fragment.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.runtime.Composable
import shared.ActionHostState
import shared.ActionSurface
import shared.AttachmentBlock

private class AttachmentBlockContent(
    private val fragment: SpotManMenuComposeFragment
) {
    /**
     * The fragment is used only to look up each action's snackbar color.
     */
    @Composable
    operator fun invoke(info: ActionHostState) {
        AttachmentBlock(info) { action ->
            ActionSurface(
                action = action,
                color = fragment.SnackbarBackgroundColor(action)
            )
        }
    }
}
