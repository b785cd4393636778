package o

import com.prirero.android.models.ActivationInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Presenter for the account login screen; it drives the view through sign-in and restores the
 * controls when sign-in fails.
 */
internal class AccountLoginPresenter(
    private val clientId: String,
    private val email: String,
    val loginView: AccountLoginContract.AccountLoginView,
    scheduler: Scheduler = AppServices.createScheduler()
) : BasePresenter(loginView, scheduler), AccountLoginContract.LoginPresenter {
    /**
     * Loaded once at construction; any null label below falls back to its translation key.
     */
    private val loginScreenInfo = loadScreenInfo(ActivationInfo.Type.AccountLogin.id)

    /**
     * Lazy, so a single observer is created and reused for every login click.
     */
    val loginResultObserver = lazy { LoginResultObserver(this) }

    // Logs errors thrown while fetching the invitation after sign-in.
    class ExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            Logger.logError(e)
        }
    }

    /**
     * The button starts disabled until onPasswordChanged sees a non-blank password.
     */
    override fun bindScreen() {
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

    override fun onLoginClicked() {
        // When offline, no request is made and the button and progress bar stay as they are.
        if (Connectivity.isConnected()) {
            with(loginView) {
                // The button stays hidden while the request runs, so it cannot be pressed again
                // until onLoginFailed shows it.
                hideButton()
                hideForgotPasswordText()
                showProgressBar()
                AccountServiceProvider.service().signIn(
                    email = email,
                    password = passwordInputValue,
                    deviceId = deviceId(),
                    clientId = clientId
                ).observe(lifecycleOwner, loginResultObserver.value)
            }
        } else {
            loginView.showNoInternetDialog()
        }
    }

    /**
     * Undoes what onLoginClicked hid and marks the password field as wrong.
     */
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

    override fun onPasswordChanged() {
        val password = loginView.passwordInputValue
        // A password of only whitespace keeps the button disabled.
        if (password.isNotBlank()) {
            loginView.enableButton()
        } else {
            loginView.disableButton()
        }
    }
}
