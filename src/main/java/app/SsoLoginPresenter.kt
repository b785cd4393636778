/*
 * Drives the single-sign-on activation screen. It fills the view with localized texts and policies
 * from the shared activation session, keeps the button tied to policy acceptance, and on click
 * records the start and opens the activation endpoint.
 */
package app

import com.prirero.android.models.ActivationInfo

class SsoLoginPresenter(
    var view: ActivationContract.View,
    interactor: ActivationInteractor = InteractorProvider.provideActivationInteractor()
) : BasePresenter(view, interactor), ActivationContract.Presenter {

    /**
     * Resolved once at construction, so the screen reflects the activation info present when the
     * presenter is created.
     */
    private val activationType: ActivationInfo.ActivationType = findActivationType(ActivationInfo.Type.Sso.id)

    override fun render() {
        super.setUpView()
        // The policies have to be accepted before activating, unless legal texts are hidden
        if (BasePresenter.activationSession.prireRoPolicies().isNotEmpty() && activationType.hideLegals != true) {
            view.addPrireRoPolicies(BasePresenter.activationSession.prireRoPolicies())
            // The button stays disabled until updateButtonState finds the policies accepted.
            view.disableButton()
        } else {
            view.enableButton()
        }

        view.displayTitleText(I18nHelper.localize(activationType.title, "activation.sso_login_screen.title"))
        view.displayDescriptionText(I18nHelper.localize(activationType.text, "activation.sso_login_screen.text"))
        view.displayButtonText(I18nHelper.localize(activationType.activationButtonTitle, "activation.sso_login_screen.activation_button_title"))
        // A null or empty notices string skips the HTML block entirely.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let {
            view.showNoticesHtml(htmlFormatter().format(it, BasePresenter.activationSession.activationInfo().i18n))
        }
    }

    override fun updateButtonState() {
        if (arePoliciesAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onActivateClicked() {
        BasePresenter.trackActivationStarted()
        view.openActivationUrl(activationType.endpoint)
    }
}
