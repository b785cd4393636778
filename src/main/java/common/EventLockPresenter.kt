package common

import com.prirero.android.lock.event.show.ShowLockFragment
import o.LockPreferences
import shared.FingerprintContracts

/** The event lock's fingerprint dialog's presenter: a matched fingerprint closes the dialog and the event lock under it. */
class EventLockPresenter(
    private val lock: LockPreferences,
    private val dialog: FingerprintContracts.DialogCallback
) : FingerprintContracts.UserActionListener {

    override fun onUnlocked() {
        dialog.hide()
        (dialog.parentView as? ShowLockFragment)?.hideView()
    }
}
