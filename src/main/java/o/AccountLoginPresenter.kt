package o

import android.os.Bundle
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.AccountLoginContract.LoginPresenter
import o.AccountLoginContract.LoginView
import o.BaseContract.ErrorHelper

/**
 * Drives the account sign-up form. Labels come from the account-login activation type, and the
 * button is enabled only while validation passes.
 */
internal class AccountLoginPresenter(
    private val appId: String,
    private val email: String,
    var view: LoginView,
    repository: ActivationRepository = Injection.createDefaultRepository()
) : BasePresenter(view, repository), LoginPresenter {


    private val activationType: ActivationInfo.ActivationType =
        ActivationInfo.Type.AccountLogin.id.activationTypeFor()

    /**
     * Lazy, so the observer gets this presenter only after construction ends. The same instance
     * receives every sign-up result.
     */
    private val observer: EmailPinRequestData<NetworkResult<DsAccountLoginSignUpResponse>> by lazy {
        AccountSignUpObserver(this)
    }

    override fun setupView() {
        // Account config and policies load only when this activation type does not require legal
        // consent.
        if (!activationType.requireLegalConsent) {
            loadAccountConfig()
            if (AccountSession.policies().isNotEmpty()) {
                view.addPrireRoPolicies(AccountSession.policies())
            }
        }

        view.displayPasswordInputHint(
            activationType.passwordLabel.localize("activation.account_login_screen.password_label")
        )
        view.displayPasswordConfirmationInputHint(
            activationType.confirmPasswordLabel.localize("activation.account_login_screen.confirm_password_label")
        )

        view.displayPasswordConfirmNotMatch(
            activationType.hintPasswordKey.localize("activation.account_login_screen.hint_password_match")
        )

        view.displayButtonText(
            activationType.signUpButtonTitle.localize("activation.account_login_screen.signup_button_title")
        )

        // Starts visible but disabled; validatePasswords is what enables it.
        view.hideProgressBar()
        view.showButton()
        view.disableButton()

        // Notices appear only when HTML is present, formatted with the session's i18n config.
        if (!activationType.noticesHtml.isNullOrEmpty()) {
            val locale = translator().formatNotices(
                activationType.noticesHtml, AccountSession.config().i18n
            )
            view.showNoticesHtml(locale)
        }
    }

    override fun onFormChanged() {
        validatePasswords()
    }

    override fun onSignUpClicked() {
        // The button stays hidden while the request runs; showSuccess and showAuthFailed show it
        // again.
        view.hideButton()
        view.showProgressBar()
        // Results reach the observer through the view's lifecycle owner.
        AccountApi.client()
            .signUp(email, view.passwordInputValue, deviceId(), appId)
            .BuiltInFictitiousFunctionClassFactory(view.lifecycleOwner, observer)
    }

    override fun onPasswordChanged(password: String) {
        // A blank password shows the error and returns early, so the button keeps its current
        // state.
        if (password.isBlank()) {
            ErrorHelper.showError(
            view,
                "The password must be at least 5 characters long"
            )
            return
        }
        // Applies the new password after a short delay, then re-validates the form.
        Injection.applicationScope.launch {
            // Waits 500 ms before applying the password and validating again.
            delay(500)
            setIconSize(password)
            validatePasswords()
        }
    }

    override fun onConfirmationChanged(confirmation: String) {
        validatePasswords()
    }

    fun validatePasswords() {
        // If consent is not required, the checkbox must be checked; otherwise this counts as
        // accepted.
        val isAccepted =
            if (!activationType.requireLegalConsent) isLegalConsentChecked() else true
        var match: Boolean
        val password = view.passwordInputValue
        val confirm = view.passwordConfirmationInputValue
        // A blank confirmation never matches, even when the password is blank too.
        if (confirm.isNotBlank() && confirm.contentEquals(password)) {
            view.displayPasswordConfirmMatch("Match")
            match = true
        } else {
            view.displayPasswordConfirmNotMatch("Passwords must match")
            match = false
        }
        if (isAccepted && match) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }


    /**
     * Validating again lets the button state follow the current input after the error is handled.
     */
    override fun onSignUpError(code: Int?) {
        handleError(code)
        validatePasswords()
    }

    /**
     * The button comes back and the progress bar hides, so the user can retry.
     */
    internal fun showAuthFailed() {
        view.showErrorDialog(
            translator().translate("account.auth_failed.title"),
            translator().translate("account.auth_failed.text"),
            translator().translate("account.auth_failed.button")
        )
        view.showButton()
        view.hideProgressBar()
    }

    internal fun showSuccess() {
        val args = Bundle().apply {
            putString(
                "title",
                activationType.signUpConfirmationTitle.localize("activation.account_login_screen.sign_up_confirmation_title")
            )
            putString(
                "message", activationType.signUpConfirmationText.localize("activation.account_login_screen.sign_up_confirmation_text")
            )
            putString(
                "button_text", activationType.signUpConfirmationOpenEmailButton.localize("activation.account_login_screen.sign_up_confirmation_open_email_button")
            )
            putString(
                "question_text", activationType.signUpConfirmationSecondaryText.localize("activation.account_login_screen.sign_up_confirmation_secondary_text")
            )
            putString(
                "resend_text", activationType.signUpConfirmationSecondaryButtonTitle.localize(
                    "activation.account_login_screen.sign_up_confirmation_secondary_button_title"
                )
            )
            putString("user_email", email)
            putBoolean("is_account_activation", true)
            // The success screen receives an empty map of form values.
            putSerializable("form_values_arg", hashMapOf<String, String>())
        }
        view.showButton()
        view.hideProgressBar()
        view.showActivationSuccess(args)
    }

}
