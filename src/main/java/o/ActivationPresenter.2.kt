/*
 * Runs an email-and-password activation screen. showLoginScreen fills the texts from
 * activationType, the input callbacks re-check the login button, and onLoginClicked checks
 * connectivity, swaps the button for a progress bar and asks legalRequirementsManager for
 * requirements using the hashed password. ActivationLegalCallback then opens a policy dialog,
 * reports a failure through onActivationError, or calls activate. activate launches a coroutine in
 * Injection.presenterScope that passes the plain password as pin, together with an ActivationPlus
 * built from paxField and the email.
 */
package o

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.models.ActivationInfo
import kotlinx.coroutines.launch

internal class ActivationPresenter(
    val view: ActivationContract.View,
    errorHandler: ErrorHandler = Injection.getErrorHandler(),
    private val legalRequirementsManager: LegalRequirementsManager = Injection.getLegalRequirementsManager()
) : BasePresenter(view, errorHandler), ActivationContract.Presenter {

    override fun showLoginScreen() {
        initialize()
        if (BasePresenter.pendingPolicies.isNotEmpty()) {
            view.addPrireRoPolicies(BasePresenter.pendingPolicies)
        }

        // Each label uses the activation type's own text when it is non-null and otherwise the
        // fixed key; either value goes through translate().
        view.displayTitleText(
            (activationType.title
                ?: "activation.event_login_screen.title").translate()
        )
        view.displayDescriptionText(
            (activationType.text
                ?: "activation.event_login_screen.text").translate()
        )
        view.displayEmailInputHint(
            (activationType.emailPlaceholder
                ?: "activation.event_login_screen.email_placeholder").translate()
        )
        view.displayPasswordInputHint(
            (activationType.passwordPlaceholder
                ?: "activation.event_login_screen.password_placeholder").translate()
        )
        view.displayButtonText(
            (activationType.loginButtonTitle
                ?: "activation.event_login_screen.login_button_title").translate()
        )

        view.hideProgressBar()
        // The button starts disabled; onViewReady and the input callbacks enable it only once both
        // fields are non-blank and isActivationAllowed() holds.
        view.disableButton()

        // Null or empty notices HTML shows no notices at all.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let {
            view.showNoticesHtml(
                noticeFormatter().formatNotices(
                    it,
                    BasePresenter.appConfig.i18n
                )
            )
        }
    }

    override fun onViewReady() {
        updateLoginButtonState()
    }

    override fun onLoginClicked() {
        if (!NetworkStatus.isOnline()) {
            view.showNoInternetDialog()
            view.hideProgressBar()
            view.showButton()
            return
        }

        view.hideButton()
        view.showProgressBar()
        ensureSessionValid()

        // The plain password is kept for activation, while only its hash goes out with the
        // requirements request.
        val password = view.passwordInputValue
        legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(
            brandAndShortCode,
            PasswordHasher.hash(password),
            ActivationLegalCallback(this, password),
            "ActivationPagePresenter"
        )
    }

    fun activate(password: String) {
        Injection.presenterScope.launch {
            val activationPlus = NodeInfo.ActivationPlus(
                activationType.paxField,
                view.emailInputValue
            )

            view.activateWithActivationPlus(
                pin = password,
                activationPlus = activationPlus
            )
        }
    }

    override fun onLegalRequirementsMissing(password: String) {
        activate(password = password)
    }

    override fun onActivationError() {
        view.hideProgressBar()
        view.showButton()
    }

    /**
     * Resolved once at construction for the StandardPlus id; every label, placeholder and the
     * paxField used in activate are read from it.
     */
    val activationType: ActivationInfo.ActivationType = findActivationType(ActivationInfo.Type.StandardPlus.id)

    private fun updateLoginButtonState() {
        if (view.emailInputValue.isNotBlank() &&
            view.passwordInputValue.isNotBlank() &&
            isActivationAllowed()
        ) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onEmailChanged(email: String) = updateLoginButtonState()

    override fun onPasswordChanged(password: String) = updateLoginButtonState()
}
