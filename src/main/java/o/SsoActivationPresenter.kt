/*
 * Presents the single sign-on activation page: on view creation it enables the button, loads the
 * policies unless legal texts are hidden, and fills the title, description and button texts from
 * the page info or default translation keys.
 */
package o

import com.prirero.android.models.ActivationInfo
import common.TemplateRenderer
import common.TranslationHelper

/** Single sign-on page: shows the SSO page's texts; the button opens its endpoint. */
class SsoActivationPresenter(private val view: SsoContract.View) : SsoContract.Presenter {

    private val activationType = ActivationInfoSource.page(ActivationInfo.Type.Sso)

    /**
     * The button is disabled only when a nonempty policy list arrives; a null hideLegals counts as
     * showing them.
     */
    override fun onViewCreated() {
        view.enableButton()
        // The policies have to be accepted before activating, unless legal texts are hidden
        if (activationType.hideLegals != true) AppPolicies.load { policies ->
            if (policies.isNotEmpty()) {
                view.addPrireRoPolicies(policies)
                view.disableButton()
            }
        }
        view.displayTitleText(translate(activationType.title ?: "activation.sso_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.sso_login_screen.text"))
        view.displayButtonText(translate(activationType.activationButtonTitle ?: "activation.sso_login_screen.activation_button_title"))
        // Empty or null notices are skipped; a null render shows empty html.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let {
            view.showNoticesHtml(TemplateRenderer.render(it, ActivationInfoSource.current?.i18n).orEmpty())
        }
    }

    override fun onContinueClicked() = view.openActivationUrl(activationType.endpoint)

    /**
     * Each checkbox tap re-enables or disables the button from AppPolicies.accepted.
     */
    override fun onPolicyCheckBoxClicked() = if (AppPolicies.accepted()) view.enableButton() else view.disableButton()

    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)
}
