package common

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import o.Injection
import o.LockPreferences
import o.LockStateStore
import o.LockUserData

/**
 * Checks a change of the event lock's code against the stored one and the event's lock
 * properties, and saves the new code.
 */
class EditLockCodePresenter(
    private val lockCodeStore: LockPreferences,
    private val host: EditLockCodeContract.PreferenceHost
) : EditLockCodeContract.ValidationHandler {
    private val resources = TranslationHelper.getInstance()

    init {
        // Runs before the preference copies its flags into the dialog's arguments.
        val lockProperties = Injection.currentSession().currentEvent.eventLockProperties
        if (lockProperties != null && LockType.fromValue(lockProperties.lockType) == LockType.PIN) {
            host.onFieldReset()
        }
        if (LockStateStore.instance.currentSession() != null) {
            host.onAppLockSet()
        }
    }

    override fun onSubmit(oldPassword: String, newPassword: String, confirmPassword: String) {
        val minLength = Injection.currentSession().currentEvent.eventLockProperties!!.minLength
        val stored = lockCodeStore.readLockUserData()
        var errorMessage = ""
        host.clearErrors()

        if (stored?.lockPassword != oldPassword) {
            errorMessage = resources.translate("event_lock.error.old_password_wrong")
            host.showError(LockFieldType.OLD_PASSWORD, errorMessage)
        }
        if (newPassword.isEmpty()) {
            errorMessage = resources.translate("event_lock.error.password_empty")
            host.showError(LockFieldType.PASSWORD, errorMessage)
        }
        if (newPassword != confirmPassword) {
            errorMessage = resources.translate("event_lock.error.password_different")
            host.showError(LockFieldType.CONFIRM_PASSWORD, errorMessage)
        }
        if (newPassword.length < minLength) {
            errorMessage = resources.translate("event_lock.error.password_length", minLength)
            host.showError(LockFieldType.PASSWORD, errorMessage)
        }

        if (errorMessage.isEmpty() &&
            lockCodeStore.saveLockUserData(LockUserData(newPassword, stored?.useFingerprint ?: false))
        ) {
            host.showToast(resources.translate("event_lock.message.code_saved"))
            host.dismissDialog()
        }
    }
}
