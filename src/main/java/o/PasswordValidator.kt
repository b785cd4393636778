/*
 * Validates a new lock password against its confirmation and the current event's minimum length,
 * showing each failure on its field. It saves the password through LockCodeStore only when every
 * check passes.
 */
package o

import com.prirero.android.lock.data.LockFieldType
import o.LockPreferences as LockCodeStore

class PasswordValidator(
    private val view: LockScreenView.Callbacks
) : LockScreenView.Presenter {
    private val resources = AppComponents.getTrHelper()
    private val keyInfo = LockCodeStore

    override fun onPasswordSubmitted(password: String, confirmation: String) {
        val event = Injection.currentSession().currentEvent
        var errorMessage = ""
        // Throws NullPointerException if the current event has no lock properties.
        val minLength = event.eventLockProperties!!.minLength

        view.clearErrors()

        if (password.isEmpty()) {
            errorMessage = resources.translate("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, errorMessage)
        }

        if (password != confirmation) {
            errorMessage = resources.translate("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, errorMessage)
        }

        // The checks run independently, so an empty password with minLength 4 shows both the empty
        // error and the length error on PASSWORD.
        if (password.length < minLength) {
            errorMessage = resources.translate("event_lock.error.password_length", minLength)
            view.showError(LockFieldType.PASSWORD, errorMessage)
        }

        // If saving returns false, no message is shown and the view stays open.
        if (errorMessage.isEmpty() && LockCodeStore.saveLockUserData(LockUserData(password))) {
            view.showToastMessage(resources.translate("event_lock.message.code_saved"))
            view.hideView()
        }
    }
}
