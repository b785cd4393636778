package o

import com.prirero.android.lock.data.LockFieldType

class PasswordValidator(
    private val view: LockContract.View
) : LockContract.Presenter {
    private val resources = AppComponents.translations()
    private val keyInfo = LockCodeStore

    override fun savePassword(password: String, confirmation: String) {
        val event = AppComponents.eventHolder().event
        var errorMessage = ""
        val minLength = event.eventLockProperties.minLength

        // Earlier errors are cleared first, so only this attempt's failures stay visible.
        view.clearErrors()

        // All three checks always run, so several errors can show at once; errorMessage keeps only
        // the last one and serves to block saving.
        if (password.isEmpty()) {
            errorMessage = resources.translate("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, errorMessage)
        }

        if (password != confirmation) {
            errorMessage = resources.translate("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, errorMessage)
        }

        if (password.length < minLength) {
            errorMessage = resources.translateFormatted("event_lock.error.password_length", minLength)
            view.showError(LockFieldType.PASSWORD, errorMessage)
        }

        // Saving is tried only when no check set a message; the toast and hiding follow only if
        // the save reports success.
        if (errorMessage.isEmpty() && LockCodeStore.save { password }) {
            view.showToastMessage(resources.translate("event_lock.message.code_saved"))
            view.hideView()
        }
    }
}
