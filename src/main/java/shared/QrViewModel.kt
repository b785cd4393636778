package shared

import kotlinx.coroutines.flow.Flow

/** What the scanner's QR tab shows: the user's own code and the photo set in its middle. */
interface QrViewModel {
    val qrState: Flow<QrState>

    data class QrState(val qrCode: String?, val avatarUrl: String?)
}
