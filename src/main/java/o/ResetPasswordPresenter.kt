package o

import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Presenter of the reset password screen.
 */
class ResetPasswordPresenter(
    private val token: String,
    val view: ResetPasswordContract.View,
    config: PresenterConfig = AppDefaults.defaultPresenterConfig(),
): BasePresenter(view, config), ResetPasswordContract.Presenter {


    override fun setupView() {
        with(view) {
            hideProgressBar()
            // The button stays disabled until the two password fields match.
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
            displayPasswordConfirmNotMatch(
                translate("account.account_reset_password.confirm_password_match")
            )
            displayButtonText(
                translate("account.account_reset_password.save_password")
            )
        }
    }

    override fun onInputChanged(text: String) {
        AppDefaults.scope.launch {
            // Each change starts its own coroutine that handles its text after 500 ms; earlier
            // coroutines are not cancelled.
            delay(500L)
            handleInput(text)
        }
    }

    override fun onAction(actionIndex: Int?) {
        handleAction(actionIndex)
        // The match is rechecked after every action so the button state follows the inputs.
        checkPasswordsMatch()
    }

    override fun onPasswordChanged() {
        checkPasswordsMatch()
    }

    private fun checkPasswordsMatch() {
        val password = view.passwordInputValue
        val passwordConfirmation = view.passwordConfirmationInputValue

        // A blank confirmation never counts as a match, even when the password is blank too.
        if (passwordConfirmation.isBlank() || !passwordConfirmation.contentEquals(password)) {
            // This fixed text replaces the translated mismatch text shown by setupView.
            view.displayPasswordConfirmNotMatch("Passwords must match")
            view.disableButton()
            return
        }

        view.displayPasswordConfirmMatch("Match")
        view.enableButton()
    }

    override fun onSubmit() {
        // The button stays hidden while the request runs; Success and Error show it again, but
        // Loading does not.
        view.hideButton()
        view.showProgressBar()
        Repositories.account()
            .changePassword(token, view.passwordInputValue)
            .observe(view.lifecycleOwner, observer.value)
    }

    /**
     * Lazy, so every submit reuses the same observer instance.
     */
    val observer: Lazy<DataObserver<NetworkResult<DsAccountLoginRecoveryResponse>>> = lazy {
        object : DataObserver<NetworkResult<DsAccountLoginRecoveryResponse>> {
            override fun onChanged(result: NetworkResult<DsAccountLoginRecoveryResponse>) {
                if (result is NetworkResult.Success) {
                    // A Success whose data is not ok is handled as a failure.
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
