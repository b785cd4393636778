/*
 * Shows the title string looked up by its key, in the color and font size given to the
 * constructor, each wrapped through PackedValues. Drawing is skipped when the masked change bits
 * equal 2 and the composer allows skipping.
 */
package com.prirero.android.offline

import o.PackedValues
import o.StringResources
import o.TitleText
import o.UiComposer

/**
 * Renders the offline home screen title.
 */
internal class RefreshTitleText(
    private val resources: StringResources,
    private val color: Long,
    private val fontSize: Long,
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.canSkip()) {
            composer.skipRemaining()
        } else {
            val text = resources.getString("offline.home.screen_title")
            TitleText.show(
                text,
                PackedValues.wrap(color),
                PackedValues.wrap(fontSize),
                null,
                0.0f,
                null,
                null,
                composer,
                3072,
                112,
            )
        }
    }
}
