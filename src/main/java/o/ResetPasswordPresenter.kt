/*
 * Drives two account screens: choosing a new password with a reset token, and requesting a
 * password-reset email. Each presenter fills its view with translated texts and enables or
 * disables the submit button as the input changes. On submit it hides the button, shows a progress
 * bar and observes the password data model's result against the view's lifecycle owner. The
 * observer callbacks then bring the button back and either move on or report the failure.
 */
package o

import android.os.Bundle
import androidx.lifecycle.Observer as DataObserver
import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import common.AppLog as AppLogger
import common.PasswordResetContract
import common.RecoverContract
import common.TranslationHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Presenter of the reset password screen.
 */
class ResetPasswordPresenter(
    private val token: String,
    val view: PasswordResetContract.View
): PasswordStrengthPresenter(view), PasswordResetContract.Presenter {


    /**
     * Sets the starting state: no progress bar, and the button disabled until the two passwords
     * match.
     */
    override fun onViewCreated() {
        with(view) {
            hideProgressBar()
            disableButton()
            displayTitleText(translate("account.account_reset_password.title"))
            displayDescriptionText(
                translate("account.account_reset_password.subtitle")
            )
            displayPasswordInputHint(
                translate("account.account_reset_password.password")
            )
            displayPasswordConfirmationInputHint(
                translate("account.account_reset_password.confirm_password")
            )
            // Shows the mismatch text up front, because the confirmation field starts empty.
            displayPasswordConfirmNotMatch(
                translate("account.account_reset_password.confirm_password_match")
            )
            displayButtonText(
                translate("account.account_reset_password.save_password")
            )
        }
    }

    /**
     * Each change launches its own delayed check in the application scope, and earlier launches
     * are not cancelled, so typing "ab" runs two checks about 500 ms after each key.
     */
    override fun onPasswordChanged(text: String) {
        Injection.applicationScope.launch {
            delay(500L)
            checkPasswordStrength(text)
        }
    }

    /**
     * A null index falls back to 0 before the dialog is shown, and the match state is then
     * evaluated again.
     */
    fun onAction(actionIndex: Int?) {
        view.showBackEndErrorDialog(actionIndex ?: 0, null)
        checkPasswordsMatch()
    }

    override fun onConfirmChanged() {
        checkPasswordsMatch()
    }

    /**
     * Enables the button only when the confirmation is non-blank and equal to the password, so
     * "abc" against "abd" shows the mismatch text and disables it.
     */
    private fun checkPasswordsMatch() {
        val password = view.passwordInputValue
        val passwordConfirmation = view.passwordConfirmationInputValue

        // A blank confirmation fails even when the password is blank as well.
        if (passwordConfirmation.isBlank() || !passwordConfirmation.contentEquals(password)) {
            view.displayPasswordConfirmNotMatch("Passwords must match")
            view.disableButton()
            return
        }

        view.displayPasswordConfirmMatch("Match")
        view.enableButton()
    }

    /**
     * The button stays hidden during the request; the observer shows it again on success and on
     * failure.
     */
    override fun onButtonClicked() {
        view.hideButton()
        view.showProgressBar()
        ActivationModules.passwordDataModel()
            .changePassword(token, view.passwordInputValue)
            .observe(view.lifecycleOwner, observer.value)
    }

    /**
     * Created lazily once, so repeated clicks pass the same observer instance to observe.
     */
    val observer: Lazy<DataObserver<NetworkResult<DsAccountLoginRecoveryResponse>>> = lazy {
        object : DataObserver<NetworkResult<DsAccountLoginRecoveryResponse>> {
            override fun onChanged(result: NetworkResult<DsAccountLoginRecoveryResponse>) {
                // A Success whose ok is false is handled like an Error, while Loading only logs
                // and keeps the progress bar visible.
                if (result is NetworkResult.Success) {
                    if (result.data.ok) {
                        view.hideProgressBar()
                        view.showButton()
                        view.showAccountLoginFragment()
                    } else {
                        showRecoveryError()
                    }
                } else if (result is NetworkResult.Error){
                    AppLogger.error(result.exception)
                    showRecoveryError()
                } else if (result is NetworkResult.Loading) {
                    AppLogger.info("changing password...")
                }
            }
        }
    }

    /**
     * Restores the button and hides the progress bar before showing the translated failure dialog.
     */
    fun showRecoveryError() {
        view.hideProgressBar()
        view.showButton()
        view.showErrorDialog(
            translate("account.recover_failed.title"),
            translate("account.recover_failed.text"),
            translate("account.recover_failed.button")
        )
    }
}

/**
 * Requests a password-reset email for an address that is prefilled from the constructor; the
 * request also sends notice and the application's branding.
 */
class RecoverPresenter(
    private val email: String,
    private val notice: String,
    var view: RecoverContract.View
) : RecoverContract.Presenter {
    /**
     * Lazily created with a reference back to this presenter.
     */
    private val passwordResetObserver by lazy { PasswordResetObserver(this) }

    /**
     * Page configuration whose optional texts take precedence over the default translation keys
     * used below.
     */
    private val accountLoginType = ActivationInfoSource.page(ActivationInfo.Type.AccountLogin)

    override fun onViewCreated() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.setEmailInputValue(email)
        view.displayTitleText(translate("account.account_reset_password.title"))
        view.displayDescriptionText(translate("account.account_reset_password.subtitle"))
        view.displayEmailInputHint(translate("activation.account_login_screen.email_placeholder"))
        // Falls back to the generic continue key when the page defines no label.
        view.displayButtonText(translate(accountLoginType.continueLabel ?: "instantiation.continue_button_title"))
    }

    /**
     * Only blankness gates the button here; the address format is checked on submit.
     */
    override fun onEmailChanged(email: String) {
        when {
            email.isBlank() -> view.disableButton()
            else -> view.enableButton()
        }
    }

    /**
     * Checks run in order, connectivity first, so an offline user never sees the email error.
     */
    override fun onSubmitClicked() {
        when {
            !NetworkUtils.isOnline() -> view.showNoInternetDialog()
            // Any value that contains "@" passes, for example "a@".
            !view.getEmailInputValue().contains("@") ->
                view.showErrorOnEmailInputField(translate("account.email.invalid"))

            else -> {
                view.hideButton()
                view.showProgressBar()
                // Reads the email from the field again, so edits made after prefilling are the
                // ones sent.
                ActivationModules.passwordDataModel()
                    .resetPassword(view.getEmailInputValue(), notice, PrireRoApplication.instance.branding())
                    .observe(view.lifecycleOwner, passwordResetObserver)
            }
        }
    }

    /**
     * Builds the success screen's arguments from translated texts, each page override taking
     * precedence over its default key, together with the entered email.
     */
    fun onPasswordResetSucceeded() {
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
            putString("user_email", view.getEmailInputValue())
            putString("button_text", translate(accountLoginType.passwordResetConfirmationOpenEmailButton ?: "activation.account_login_screen.password_reset.confirmation_open_email_button"))
            putString("question_text", translate(accountLoginType.passwordResetConfirmationSecondaryText ?: "activation.account_login_screen.password_reset.confirmation_secondary_text"))
            putString("resend_text", translate(accountLoginType.passwordResetConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title"))
            putBoolean("is_recover_password", true)
        })
    }

    /**
     * Restores the button and shows a fixed, untranslated toast.
     */
    fun onPasswordResetFailed() {
        view.hideProgressBar()
        view.showButton()
        view.showToastMessage("Error, check your email and try again :(")
    }

    /**
     * Resolves keys through the shared TranslationHelper instance.
     */
    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)
}
