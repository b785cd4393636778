/*
 * IME action handler that ignores the action scope and passes its captured text to onValueChange.
 */
package com.prirero.android.homefeed

import o.ImeActionScope

internal class HomeFeedComposeFragmentSearchField11(
    private val onValueChange: (String) -> Unit,
    private val text: String,
) : Function1<ImeActionScope, Unit> {
    override fun invoke(p1: ImeActionScope) {
        onValueChange.invoke(text)
    }
}
