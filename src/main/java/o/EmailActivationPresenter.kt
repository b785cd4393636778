/*
 * Drives the email-confirmation step of activation or password recovery. loadArguments copies the
 * Bundle into presenter state: the flags, the activation type, the email, the PIN token and the
 * form values. bindView then fills the screen's texts, so it must run after loadArguments because
 * it reads the lateinit userEmail. resendEmail either sends a recovery email or runs
 * ResponseCallback, whose success stores a fresh pinToken. submitPin sends the PIN with that token
 * and the form values, and pinObserver turns the result into error text or a password reset
 * followed by the event list.
 */
package o

import android.os.Bundle
import androidx.lifecycle.Observer
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult

class EmailActivationPresenter(
    private val clientId: String,
    private val arguments: Bundle?,
    private val view: EmailActivation.ActivationScreen,
    interactor: ActivationInteractor = Injection.getInstance()
) : BasePresenter<ScreenContract.ScreenBase, EmailActivation.EmailActivationContract>(view, interactor), EmailActivation.EmailActivationContract {

    /**
     * Set only in loadArguments and read by showResendDialog, which therefore also depends on
     * loadArguments having run.
     */
    private lateinit var activationType: ActivationInfo.ActivationType

    lateinit var userEmail: String
    /**
     * A non-empty value shows the PIN layout and stops bindView from showing the question text; a
     * resend success can replace it.
     */
    var pinToken: String = ""
    /**
     * Stays empty when the form_values_arg argument is absent; it is sent unchanged with every
     * submitted PIN.
     */
    private var formValues: HashMap<String, String> = hashMapOf()

    private var isRecoverPassword: Boolean = false
    private var isAccountActivation: Boolean = false

    override fun loadArguments() {
        // Requires a non-null Bundle. A missing is_account_activation entry reads as false.
        val args = arguments!!
        isRecoverPassword = args.getBoolean("is_recover_password", false)
        isAccountActivation = args.getBoolean("is_account_activation")
        // Either flag selects AccountLogin, for example recover true and account false; only when
        // both are false does it select Standard.
        activationType = if (isAccountActivation || isRecoverPassword) {
            ActivationInfo.Type.AccountLogin.id.toActivationType()
        } else {
            ActivationInfo.Type.Standard.id.toActivationType()
        }
        userEmail = args.getString("user_email", "")
        pinToken = args.getString("temporary_pin_token", "")
        if (pinToken.isNotEmpty()) {
            view.showPinLayout()
        }
        args.getSerializable("form_values_arg")?.let {
            formValues = it as HashMap<String, String>
        }
    }

    override fun bindView() {
        arguments?.run {
            view.displayTitleText(this.getString("title", ""))
            view.displayDescriptionText((this.getString("message") ?: "")
                .replace("{0}", "\n\n$userEmail"))
            if (pinToken.isBlank()) {
                view.displayQuestionText(this.getString("question_text", ""))
            }
            view.hideProgressBar()
            view.displayOpenEmailText(this.getString("button_text", ""))
            view.displayResendText(this.getString("resend_text", ""))
        }
    }

    override fun resendEmail() {
        // Without a connection nothing is sent and the resend text stays visible. Otherwise the
        // resend text stays hidden behind the progress bar until a callback restores it.
        if (Connectivity.hasConnection()) {
            view.hideResendText()
            view.showProgressBar()
            if (isRecoverPassword) {
                sendRecoverEmail(userEmail, clientId)
            } else {
                // Both onSuccess and onError in ResponseCallback hide the progress bar and show
                // the resend text again.
                ResponseCallback(this).execute(userEmail, BasePresenter.requestId())
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    override fun openEmailApp() {
        view.openEmailApp()
    }

    override fun onPasswordResetSucceeded() {
        view.hideProgressBar()
        view.showResendText()
        showResendDialog()
    }

    override fun onPasswordResetFailed() {
        view.hideProgressBar()
        view.showResendText()
        view.showToastMessage("Error, check your email and try again :(")
    }

    override fun submitPin(pin: CharSequence) {
        // Reads pinToken at call time, so a token stored by a recent resend is the one sent.
        val requestData = EmailPinRequestData(pin.toString(), pinToken, formValues)
        val requestId = BasePresenter.requestId()
        // Each submit observes with the same lazily created pinObserver, tied to the view's
        // lifecycle owner.
        ApiProvider.getAPI().validateTokenInvitation(requestData, requestId)
            .observe(view.getLifecycleOwner(), pinObserver)
    }

    override fun showResendDescription() {
        view.displayResendText(arguments?.getString("resend_text", ""))
    }

    fun showResendDialog() {
        // Falls back to the email login screen keys when the activation type supplies no dialog
        // key.
        val title = getString(activationType.emailResendDialogTitle ?: "activation.email_login_screen.dialog_title")
        val message = getString(activationType.emailResendDialogMessage ?: "activation.email_login_screen.dialog_message")
        view.showEmailResendDialog(title, message, getString("general.ok"))
    }

    private val pinObserver: Observer<NetworkResult<DsInvitationTokenResponse>> by lazy {
        Observer<NetworkResult<DsInvitationTokenResponse>> { result ->
            when (result) {
                is NetworkResult.Loading -> AppLogger.logInfo("validating token...")
                is NetworkResult.Error -> {
                    AppLogger.logError(result.exception)
                    val httpCode = result.httpCode
                    // Every error switches to the invalid-code layout and clears the PIN fields. A
                    // null httpCode adds no message text.
                    view.showInvalidCodeLayout()
                    view.clearPinFields(2000)
                    if (httpCode != null) {
                        // Error codes for a rejected temporary PIN
                        when (httpCode) {
                            // Each of the four listed codes selects its own localized key; any
                            // other code goes to showHttpError.
                            1159 -> {
                                view.displayInvalidCodeText(getString("activation.email_login_screen.expired_pin_code"))
                            }
                            1161 -> {
                                view.displayInvalidCodeText(getString("activation.email_login_screen.invalid_pin_code"))
                            }
                            1162 -> {
                                view.displayInvalidCodeText(getString("activation.email_login_screen.reached_limit_pin_code"))
                            }
                            1163 -> {
                                view.displayInvalidCodeText(getString("activation.email_login_screen.invalid_pin_code_limit"))
                            }
                            else -> view.showHttpError(httpCode)
                        }
                    }
                }
                is NetworkResult.Success -> {
                    val token = result.data.token
                    val email = userEmail
                    // The event list is shown only from the reset callback, using the email
                    // captured before the call.
                    Injection.sessionManager().resetPassword(email, token) {
                        view.showEventListFragment(email)
                    }
                }
            }
        }
    }

    private class ResponseCallback(private val presenter: EmailActivationPresenter) : SessionCheckInFragment<DsEmailActivationResponse>() {

        override fun onSuccess(result: DsEmailActivationResponse) {
            // Overwrites the token so the next submitPin sends the one from this resend.
            presenter.pinToken = result.token
            presenter.view.hideProgressBar()
            presenter.view.showResendText()
            presenter.showResendDialog()
            // The countdown starts only for a non-empty token, with the resend_text argument and
            // 120.
            if (result.token.isNotEmpty()) {
                presenter.view.startResendCountDown(
                    presenter.arguments?.getString("resend_text", ""),
                    120)

            }
        }

        /**
         * The failure is only logged, with no dialog or toast, unlike onPasswordResetFailed.
         */
        override fun onError(error: Throwable) {
            val reason = error.message
            presenter.view.hideProgressBar()
            presenter.view.showResendText()

            AppLogger.logErrorMessage(reason)
        }
    }

    companion object
}
