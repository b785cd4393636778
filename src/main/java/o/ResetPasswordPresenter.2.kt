package o

import android.os.Bundle
import com.prirero.android.models.ActivationInfo

class ResetPasswordPresenter(
    private val email: String,
    private val notice: String,
    var view: ResetPasswordContract.View,
    activation: ActivationResources = ActivationResourcesProvider.get()
) : BasePresenter(view, activation), ResetPasswordContract.Presenter {
    /**
     * Looked up once at construction. When its optional labels are null, the default translation
     * keys below are used.
     */
    private val accountLoginType = activationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * The field is prefilled with email, so the button starts enabled. onEmailChanged disables it
     * only for blank input.
     */
    override fun initView() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.setEmailInputValue(email)
        view.displayTitleText(translate("account.account_reset_password.title"))
        view.displayDescriptionText(translate("account.account_reset_password.subtitle"))
        view.displayEmailInputHint(translate("activation.account_login_screen.email_placeholder"))
        view.displayButtonText(translate(accountLoginType.continueLabel ?: "instantiation.continue_button_title"))
    }

    override fun onEmailChanged(email: String) {
        when {
            // Whitespace-only input counts as blank.
            email.isBlank() -> view.disableButton()
            else -> view.enableButton()
        }
    }

    override fun onButtonClicked() {
        // Connectivity is checked first, so going offline shows the dialog even if the email is
        // invalid. The email check only requires an "@".
        when {
            !Connectivity.isOnline() -> view.showNoInternetDialog()
            !view.getEmailInputValue().contains("@") ->
                view.showErrorOnEmailInputField(translate("account.email.invalid"))

            else -> {
                // The button stays hidden while the request runs, so it cannot be resubmitted.
                // Both the success and failure callbacks show it again.
                view.hideButton()
                view.showProgressBar()
                // This sends the current field value, not the email given to the constructor.
                resetPassword(view.getEmailInputValue(), notice)
            }
        }
    }

    override fun onPasswordResetSucceeded() {
        view.hideProgressBar()
        view.showButton()
        view.showRecoverSuccess(Bundle().apply {
            putString(
                "title",
                translate(accountLoginType.passwordResetConfirmationTitle ?: "activation.account_login_screen.password_reset.confirmation_title")
            )
            putString(
                "message",
                translate(accountLoginType.passwordResetConfirmationText ?: "activation.account_login_screen.password_reset.confirmation_text")
            )
            putString("user_email", email)
            putString("button_text", translate(accountLoginType.passwordResetConfirmationOpenEmailButton ?: "activation.account_login_screen.password_reset.confirmation_open_email_button"))
            putString("question_text", translate(accountLoginType.passwordResetConfirmationSecondaryText ?: "activation.account_login_screen.password_reset.confirmation_secondary_text"))
            putString("resend_text", translate(accountLoginType.passwordResetConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title"))
            putBoolean("is_recover_password", true)
        })
    }

    override fun onPasswordResetFailed() {
        view.hideProgressBar()
        view.showButton()
        view.showToastMessage("Error, check your email and try again :(")
    }
}
