/*
 * Unless the change bits masked with 0x51 equal 16 and the composer allows a skip, reads the view
 * model's current state, which must be SessionDetailsState.Data or the cast throws, and composes
 * SessionDetailsContent.
 */
package com.prirero.android.offline.sessiondetails

import o.BodyScope
import o.SessionDetailsState
import o.StateValue
import o.UiComposer

internal class SessionDetailsBarLambda(
    private val fragment: SessionDetailsFragment
) : (BodyScope, UiComposer, Int) -> Unit {

    override fun invoke(scope: BodyScope, composer: UiComposer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.shouldSkip()) {
            composer.skipToGroupEnd()
        } else {
            val data = (fragment.viewModel.state as StateValue).current() as SessionDetailsState.Data
            fragment.SessionDetailsContent(data, composer, 72)
        }
    }
}
