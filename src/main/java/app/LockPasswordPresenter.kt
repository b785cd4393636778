package app

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

class LockPasswordPresenter(lockStorage: LockStorage, view: LockPasswordContract.View) :
    LockPasswordContract.Presenter {

    private val settings = FeatureSettings.getInstance()
    private val translator = getTranslator()
    private val lockStorage = lockStorage
    private val view = view

    init {
        if (settings.isFeatureEnabled()) {
            view.enableFeature()
        }
        val event = getEventSession().event

        val props = event.eventLockProperties
        if (props != null && LockType.fromValue(props.lockType).equals(LockType.PIN)) {
            view.onFieldReset()
        }
    }

    override fun changePassword(oldPass: String, newPass: String, confirmation: String) {
        val event = getEventSession().event

        var error = ""
        val props = event.eventLockProperties
        val lockPass = LockStorage.current().lockPassword
        val minLength = props.minLength
        view.clearErrors()

        if (!lockPass.equals(oldPass)) {
            error = translator.translate("event_lock.error.old_password_wrong")
            view.showFieldError(LockFieldType.OLD_PASSWORD, error)
        }
        if (newPass.isEmpty()) {
            error = translator.translate("event_lock.error.password_empty")
            view.showFieldError(LockFieldType.PASSWORD, error)
        }
        if (newPass != confirmation) {
            error = translator.translate("event_lock.error.password_different")
            view.showFieldError(LockFieldType.CONFIRM_PASSWORD, error)
        }
        if (newPass.length < minLength) {
            error = translator.translateFormatted("event_lock.error.password_length", minLength)
            view.showFieldError(LockFieldType.PASSWORD, error)
        }
        if (newPass == oldPass) {
            error = translator.translate("event_lock.error.same_old_password")
            view.showFieldError(LockFieldType.PASSWORD, error)
        }

        if (error.isEmpty()) {
            if (LockStorage.update { it.lockPassword = newPass }) {
                view.onPasswordSaved()
                view.showMessage(translator.translate("event_lock.message.code_saved"))
            } else {
                view.showMessage("ERROR!")
            }
        }
    }
}
