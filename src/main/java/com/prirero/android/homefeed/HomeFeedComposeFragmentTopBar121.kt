/*
 * Search action callback: hides the keyboard if a controller exists, then calls onDone. The
 * submitted text is ignored.
 */
package com.prirero.android.homefeed

import o.KeyboardController

internal class HomeFeedComposeFragmentTopBar121(
    private val keyboardController: KeyboardController?,
    private val onDone: () -> Unit,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        keyboardController?.hide()
        onDone.invoke()
    }
}
