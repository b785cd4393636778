/*
 * Fills the event login page from the StandardPlus page of the loaded activation info, and keeps
 * its button enabled only while both inputs hold non-blank text. Each input change or policy
 * checkbox click checks the button again. Submit passes the password as the activation code and
 * pairs the page's pax field with the typed email.
 */
package o

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.ActivationInfo
import common.TemplateRenderer
import common.TranslationHelper

/**
 * Event login page (standard plus): the password is the event's activation code, and the email is the attendee's
 * value of the page's pax field; both go with the activation.
 */
class ActivationEventLoginPresenter(private val view: ActivationEventLoginContract.ActivationEventLoginView) :
    ActivationEventLoginContract.Presenter {

    /**
     * Read once at construction, from whatever activation info ActivationInfoSource holds at that
     * moment.
     */
    private val activationType = ActivationInfoSource.page(ActivationInfo.Type.StandardPlus)

    override fun onViewCreated() {
        view.displayTitleText(translate(activationType.title ?: "activation.event_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.event_login_screen.text"))
        view.displayEmailInputHint(translate(activationType.emailPlaceholder ?: "activation.event_login_screen.email_placeholder"))
        view.displayPasswordInputHint(translate(activationType.passwordPlaceholder ?: "activation.event_login_screen.password_placeholder"))
        view.displayButtonText(translate(activationType.loginButtonTitle ?: "instantiation.continue_button_title"))
        // Notices show only when the page has non-empty HTML, rendered with the current info's
        // i18n values.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let {
            view.showNoticesHtml(TemplateRenderer.render(it, ActivationInfoSource.current?.i18n).orEmpty())
        }
        view.hideProgressBar()
        updateButton()
    }

    override fun onEmailChanged(email: String) = updateButton()

    override fun onPasswordChanged(password: String) = updateButton()

    /**
     * The policy checkbox is not part of the check; clicking it only runs updateButton again.
     */
    override fun onPolicyCheckBoxClicked() = updateButton()

    override fun onSubmitClicked() = view.activateWithActivationPlus(
        view.getPasswordInputValue(),
        NodeInfo.ActivationPlus(activationType.paxField, view.getEmailInputValue())
    )

    override fun onReopenCancelled() = view.enableButton()

    private fun updateButton() {
        if (view.getEmailInputValue().isNotBlank() && view.getPasswordInputValue().isNotBlank()) view.enableButton()
        else view.disableButton()
    }

    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)
}
