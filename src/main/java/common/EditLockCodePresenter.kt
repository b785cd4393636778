/*
 * When it is created, the presenter tells the dialog whether an app lock is active and whether the
 * event lock is a PIN. On submit it runs every check, shows each failure on its field, and saves
 * the new code only if none failed. The stored lock data gives both the current code to compare
 * against and the fingerprint setting, which is kept unchanged.
 */
package common

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import o.Injection
import o.LockPreferences as LockStorage
import o.LockStateStore
import o.LockUserData

/** Checks a change of the event lock's code (EditLockCodePreference's dialog) and saves the new code. */
class EditLockCodePresenter(lockStorage: LockStorage, view: EditLockCodeContract.PreferenceHost) :
    EditLockCodeContract.ValidationHandler {

    private val translator = TranslationHelper.getInstance()
    private val lockStorage = lockStorage
    private val view = view

    init {
        // An app lock is set: the dialog says so.
        if (LockStateStore.instance.currentSession() != null) {
            view.onAppLockSet()
        }
        val event = Injection.currentSession().currentEvent

        val props = event.eventLockProperties
        if (props != null && LockType.fromValue(props.lockType).equals(LockType.PIN)) {
            view.onFieldReset()
        }
    }

    override fun onSubmit(oldPass: String, newPass: String, confirmation: String) {
        val event = Injection.currentSession().currentEvent

        var error = ""
        val props = event.eventLockProperties
        val stored = lockStorage.readLockUserData()
        val lockPass = stored?.lockPassword
        // The current event must have lock properties here; the !! throws otherwise.
        val minLength = props!!.minLength
        view.clearErrors()

        // With no stored data lockPass is null, so any old code counts as wrong.
        if (!lockPass.equals(oldPass)) {
            error = translator.translate("event_lock.error.old_password_wrong")
            view.showError(LockFieldType.OLD_PASSWORD, error)
        }
        if (newPass.isEmpty()) {
            error = translator.translate("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, error)
        }
        if (newPass != confirmation) {
            error = translator.translate("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, error)
        }
        // For example, with minLength 4, a new and confirmed code of 123 passes the earlier checks
        // but fails here, so nothing is saved.
        if (newPass.length < minLength) {
            error = translator.translate("event_lock.error.password_length", minLength)
            view.showError(LockFieldType.PASSWORD, error)
        }
        if (newPass == oldPass) {
            error = translator.translate("event_lock.error.same_old_password")
            view.showError(LockFieldType.PASSWORD, error)
        }

        // error keeps only the last message, but any failed check leaves it non-empty, and that is
        // all this test needs.
        if (error.isEmpty()) {
            if (lockStorage.saveLockUserData(LockUserData(newPass, stored?.useFingerprint ?: false))) {
                view.dismissDialog()
                view.showToast(translator.translate("event_lock.message.code_saved"))
            } else {
                view.showToast("ERROR!")
            }
        }
    }
}
