/*
 * Passes each scanned QR code text, unchanged, straight to the fragment's view model.
 */
package com.prirero.android.attendancescanner.ui.container

private class SessionCheckInFragmentOnQrCodeScanned(
    private val fragment: SessionCheckInFragment,
) : (String) -> Unit {
    override fun invoke(code: String) {
        fragment.viewModel.onQRScanned(code)
    }
}
