/*
 * Forwards a check-in request to the fragment's view model: the participant id together with the
 * CheckInButtonType of the button that was pressed.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType

private class SessionCheckInFragmentOnRegisterPax(
    private val fragment: SessionCheckInFragment,
) : (String, CheckInButtonType) -> Unit {
    override fun invoke(paxId: String, buttonType: CheckInButtonType) {
        fragment.viewModel.onCheckInParticipant(paxId, buttonType)
    }
}
