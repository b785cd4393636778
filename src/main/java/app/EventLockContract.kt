package app

/** The event lock's unlock screen (lock.event.show.ShowLockFragment) and its presenter (EventLockPresenter). */
interface EventLockContract {

    interface LockView {
        fun showFingerprintDialogOnResume(showFingerprintDialog: Boolean)
        fun disableFingerprintAuth()
        fun hideView()
        fun showEventList()
        fun showError(errorMessage: String?)
    }

    interface LockPresenter {
        /** Reads how many password attempts are left. */
        fun onViewResumed()
        /** Offers the fingerprint when the lock allows it and the user chose it. */
        fun checkLockState()
        fun onPasswordSubmitted(password: String)
    }
}
