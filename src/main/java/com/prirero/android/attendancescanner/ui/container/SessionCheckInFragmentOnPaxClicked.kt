/*
 * Forwards a tapped participant's id straight to the fragment's view model as a (String) -> Unit
 * callback.
 */
package com.prirero.android.attendancescanner.ui.container

private class SessionCheckInFragmentOnPaxClicked(
    private val fragment: SessionCheckInFragment,
) : (String) -> Unit {
    override fun invoke(paxId: String) {
        fragment.viewModel.onPaxClicked(paxId)
    }
}
