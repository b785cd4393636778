package com.prirero.android.homefeed

internal class SearchFieldTextChange(
    private val onValueChange: (String) -> Unit,
) : Function1<String, Unit> {
    /**
     * Passes each edit on to onValueChange unchanged.
     */
    override fun invoke(value: String) {
        val text = value
        onValueChange.invoke(text)
    }
}
