/*
 * Shows a short snackbar with text looked up from the resource id, but only when the host holds no
 * message.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.material.SnackbarDuration
import o.ResourceRef
import o.SnackbarController
import o.StringResource

internal class SnackbarMessageEffect(
    private val controller: SnackbarController,
    private val fragment: SpotManMenuComposeFragment,
    private val resource: ResourceRef,
) {
    suspend fun run() {
        if (controller.snackbarHostState.messageHolder.value == null) {
            // The cast throws ClassCastException for any resource that is not a StringResource.
            val message = fragment.trHelper.getString((resource as StringResource).resId)
            controller.snackbarHostState.showSnackbar(message, null, SnackbarDuration.Short)
        }
    }
}
