/*
 * Forwards each text change from the field to onValueChange unchanged.
 */
package com.prirero.android.homefeed

internal class SearchFieldTextChange(
    private val onValueChange: (String) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        onValueChange.invoke(value)
    }
}
