package com.prirero.android.homefeed

internal class HomeFeedComposeFragmentSearchField21(
    private val onValueChange: (String) -> Unit,
) : Function1<String, Unit> {
    /**
     * Passes each edit on to onValueChange unchanged.
     */
    override fun invoke(p1: String) {
        val text = p1
        onValueChange.invoke(text)
    }
}
