/*
 * Drives two activation screens: creating an account, where the password is typed twice and
 * policies may need accepting, and signing in with an existing password. Each presenter reads the
 * AccountLogin page settings and fills the view's labels in onViewCreated. On submit, each hides
 * the button, shows a progress bar and observes the LiveData returned by the account data model.
 * AccountSignUpObserver calls back into showSuccess or showAuthFailed for account creation, and
 * LoginResultObserver is given the sign-in presenter. Text-change and policy callbacks lead into
 * validatePasswords or onPasswordTextChanged, the only places where the submit button is enabled.
 */
package o

import android.os.Bundle
import androidx.lifecycle.Observer
import com.prirero.android.R
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import common.AppLog as Logger
import common.PasswordContract
import common.TemplateRenderer
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.AccountCreateContract.AccountCreatePresenter as LoginPresenter
import o.AccountCreateContract.AccountCreateView as LoginView

/**
 * Keeps the email and appId that go into signUp; the view is also passed to
 * PasswordStrengthPresenter when the object is built.
 */
internal class AccountCreatePresenterImpl(
    private val appId: String,
    private val email: String,
    var view: LoginView
) : PasswordStrengthPresenter(view), LoginPresenter {


    /**
     * Page settings for AccountLogin: each nullable text in it replaces the default translation
     * key through localize, and requireLegalConsent decides whether AppPolicies are loaded and
     * checked.
     */
    private val activationType: ActivationInfo.ActivationType =
        ActivationInfoSource.page(ActivationInfo.Type.AccountLogin)

    /**
     * Built on the first sign-up and reused for every later signUp observe call; it sends results
     * back to showSuccess or showAuthFailed.
     */
    private val observer: Observer<NetworkResult<DsAccountLoginSignUpResponse>> by lazy {
        AccountSignUpObserver(this)
    }

    override fun onViewCreated() {
        // Policies load only when this activation type does not require legal consent.
        if (!activationType.requireLegalConsent) {
            AppPolicies.load { policies ->
            if (policies.isNotEmpty()) {
                view.addPrireRoPolicies(policies)
            }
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

        // The button starts visible but disabled; only validatePasswords can enable it, once the
        // passwords match and the policies are accepted.
        view.hideProgressBar()
        view.showButton()
        view.disableButton()

        if (!activationType.noticesHtml.isNullOrEmpty()) {
            // Renders the notices template with the current i18n data; a null render becomes an
            // empty string, so the view still gets a value.
            val locale = TemplateRenderer.render(
                activationType.noticesHtml, ActivationInfoSource.current?.i18n
            ).orEmpty()
            view.showNoticesHtml(locale)
        }
    }

    override fun onPolicyCheckChanged() {
        validatePasswords()
    }

    override fun onCreateAccountClicked() {
        view.hideButton()
        view.showProgressBar()
        // Sends the raw password field value; the button stays hidden until a result path calls
        // showButton.
        ActivationModules.accountDataModel()
            .signUp(email, view.passwordInputValue, PrireRoApplication.instance.branding(), appId)
            .observe(view.lifecycleOwner, observer)
    }

    override fun onPasswordChanged(password: String) {
        // A blank password shows the error, re-validates the form and returns early.
        if (password.isBlank()) {
            view.displayPasswordDescription(
                "The password must be at least 5 characters long", R.color.inputTextDescription
            )
            validatePasswords()
            return
        }
        // Applies the new password after a short delay, then re-validates the form.
        Injection.applicationScope.launch {
            // No job is kept, so every non-blank change launches its own coroutine: typing three
            // characters quickly runs three checks, each 500 ms after its own change.
            delay(500)
            checkPasswordStrength(password)
            validatePasswords()
        }
    }

    override fun onPasswordConfirmChanged(confirmation: String) {
        validatePasswords()
    }

    fun validatePasswords() {
        // When legal consent is required, acceptance counts as true, and only the password match
        // decides.
        val isAccepted =
            if (!activationType.requireLegalConsent) AppPolicies.accepted() else true
        var match: Boolean
        val password = view.passwordInputValue
        val confirm = view.passwordConfirmationInputValue
        // A blank confirmation never matches, even when the password is blank too. For example,
        // "abcde" and "abcde" match, while "abcde" and "abcd" show the mismatch text and disable
        // the button.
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
     * Restores the button after the error dialog and validates again, so its enabled state follows
     * the current input; a null code is shown as 0.
     */
    fun onSignUpError(code: Int?) {
        view.showBackEndErrorDialog(code ?: 0, null)
        view.showButton()
        view.hideProgressBar()
        validatePasswords()
    }

    /**
     * Unlike onSignUpError, this does not call validatePasswords, so the button keeps whatever
     * enabled state it had before it was hidden.
     */
    internal fun showAuthFailed() {
        view.showErrorDialog(
            translate("account.auth_failed.title"),
            translate("account.auth_failed.text"),
            translate("account.auth_failed.button")
        )
        view.showButton()
        view.hideProgressBar()
    }

    internal fun showSuccess() {
        // Arguments for the confirmation screen. Each text uses the page's own value as its
        // translation key when set, else the default key, and the form values map is always empty
        // here.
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
            putSerializable("form_values_arg", hashMapOf<String, String>())
        }
        view.showButton()
        view.hideProgressBar()
        view.showActivationSuccess(args)
    }

    /**
     * A non-null string is used as the translation key itself; when it is null, as with a null
     * passwordLabel, the default key given here is translated.
     */
    private fun String?.localize(key: String) = translate(this ?: key)
}

/**
 * Signs in with a fixed email and the typed password, sending clientId as the scheme argument.
 */
internal class AccountLoginPresenter(
    private val clientId: String,
    private val email: String,
    val loginView: PasswordContract.View
) : PasswordContract.Presenter {
    private val loginScreenInfo = ActivationInfoSource.page(ActivationInfo.Type.AccountLogin)

    /**
     * Held as a Lazy, so the observer is created on the first submit and the same instance is
     * reused through .value.
     */
    val loginResultObserver = lazy { LoginResultObserver(this) }

    // Logs errors thrown while fetching the invitation after sign-in.
    class ExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            Logger.error(e)
        }
    }

    override fun onViewCreated() {
        with(loginView) {
            disableButton()
            hideProgressBar()
            displayPasswordInputHint(
                translate(loginScreenInfo.passwordPlaceholder ?: "activation.account_login_screen.password_placeholder")
            )
            displayButtonText(
                translate(loginScreenInfo.loginButtonTitle ?: "activation.account_login_screen.login_button_title")
            )
            displayForgotPasswordText(
                translate(loginScreenInfo.forgottenPasswordLabel ?: "activation.account_login_screen.forgotten_password_label")
            )
        }
    }

    override fun onForgotPasswordClicked() {
        loginView.showRecoverPasswordFragment(email)
    }

    override fun onSubmitClicked() {
        // When offline, no request is sent, and the button and forgot-password link stay as they
        // were.
        if (NetworkUtils.isOnline()) {
            with(loginView) {
                hideButton()
                // The forgot-password link stays hidden during the request, and onLoginFailed
                // shows it again.
                hideForgotPasswordText()
                showProgressBar()
                ActivationModules.accountDataModel().signIn(
                    email = email,
                    password = passwordInputValue,
                    branding = PrireRoApplication.instance.branding(),
                    scheme = clientId
                ).observe(lifecycleOwner, loginResultObserver.value)
            }
        } else {
            loginView.showNoInternetDialog()
        }
    }

    internal fun onLoginFailed() {
        with(loginView) {
            hideProgressBar()
            showButton()
            showForgotPasswordText()
            showErrorOnPasswordInputField(
                translate(loginScreenInfo.accountLoginWrongPassword ?: "activation.account_login_screen.wrong_password")
            )
        }
    }

    override fun onPasswordTextChanged() {
        val password = loginView.passwordInputValue
        // Only blankness is checked: input of three spaces keeps the button disabled, and there is
        // no length rule.
        if (password.isNotBlank()) {
            loginView.enableButton()
        } else {
            loginView.disableButton()
        }
    }

    /**
     * Looks the key up through the TranslationHelper singleton on every call; nothing is cached
     * here.
     */
    private fun translate(key: String) = common.TranslationHelper.getInstance().translate(key)
}
