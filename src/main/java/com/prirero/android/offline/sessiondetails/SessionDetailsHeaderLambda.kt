/*
 * Composes the screen's back bar with the stored bar and content colours, boxed as colour values,
 * and with an OpenDetailsLambda as its action. It skips when the change bits masked with 0xb equal
 * 2 and the composer allows it.
 */
package com.prirero.android.offline.sessiondetails

import o.AppBars
import o.ColorValues
import o.UiComposer

internal class SessionDetailsHeaderLambda(
    private val barColor: Long,
    private val contentColor: Long,
    private val fragment: SessionDetailsFragment
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.shouldSkip()) {
            composer.skipToGroupEnd()
        } else {
            AppBars.backBar(
                "",
                ColorValues.box(barColor),
                ColorValues.box(contentColor),
                OpenDetailsLambda(fragment),
                0.0F,
                null,
                null,
                composer,
                6,
                112
            )
        }
    }
}
