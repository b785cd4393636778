/*
 * Sends each search text change, unchanged, to the fragment's view model, with one call per
 * change.
 */
package com.prirero.android.attendancescanner.ui.container

private class SessionCheckInFragmentOnSearchTextChanged(
    private val fragment: SessionCheckInFragment,
) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.viewModel.onSearchTextChanged(text)
    }
}
