package o

import com.prirero.android.PrireRoActivity

/** The app lock screen (ShowLockFragment) and its presenter (AppLockPresenter). */
interface AppLockContract {

    interface View {
        fun showFingerprintText(text: String)
        fun showForgotPasswordText(text: String)
        fun showPasswordHint(text: String)
        fun showEditCodeText(text: String)
        fun showFingerprintDialogOnResume(showDialogOnResume: Boolean)
        fun disableFingerprintAuth()
        fun disableRecoverPassword()
        fun clearError()
        fun showError(errorMessage: String)
        fun showToastMessage(message: String)
        fun showAlertText(text: String)
        fun hidePasswordField()
        fun disableTouchListener()
        fun setToolbarMenuResetMode()
        fun dismiss(callback: DismissCallback)

        /** Told, with the activity, once the lock has gone. */
        fun interface DismissCallback {
            fun onDismissed(activity: PrireRoActivity?)
        }

        fun interface AnimationFinishedCallback {
            fun onAnimationFinished()
        }
    }

    interface Presenter {
        /** Reads the lock's properties and shows the labels. */
        fun loadState()
        fun resume()
        fun onPause()
        /** Sends the recovery e-mails again while no attempt is left. */
        fun checkBlocked()
        fun onResetRequested(showAlert: Boolean)
        fun submitPassword(password: String)
        fun onEditDismissed()
    }
}
