/*
 * Fills the account login landing page from the AccountLogin activation page and handles its two
 * actions. Each text is the page's own value if it has one, or a fixed translation key otherwise,
 * and either one goes through TranslationHelper. Get started opens the email page with a Bundle
 * that marks an account activation and carries the field hints. The manual login link opens the
 * account login page.
 */
package shared

import android.os.Bundle
import com.prirero.android.models.ActivationInfo
import common.TranslationHelper
import o.ActivationInfoSource

/** Account login landing: getting started leads to the email page as an account activation; the link to the login. */
class LandingPresenter(private val view: LandingContract.View) : LandingContract.Presenter {

    /**
     * Looked up once, when the presenter is built; every later call reads this same object.
     */
    private val activationType = ActivationInfoSource.page(ActivationInfo.Type.AccountLogin)

    override fun onViewCreated() {
        view.displayTitleText(translate(activationType.title ?: "activation.account_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.account_login_screen.text"))
        view.displayButtonText(translate(activationType.signUpButtonTitle ?: "activation.account_login_screen.sign_up_button_title"))
        view.displayLoginManuallyText(translate(activationType.manualLogin ?: "activation.account_login_screen.manual_login"))
    }

    /**
     * Each hint is translated here, so the Bundle carries finished text under its key. A page
     * value that is not a translation key is passed to translate as it stands.
     */
    override fun onGetStartedClicked() = view.showActivationEmailFragment(Bundle().apply {
        putBoolean("is_account_activation", true)
        putString("email_hint", translate(activationType.emailPlaceholder ?: "activation.account_login_screen.email_placeholder"))
        putString("email_description", translate(activationType.emailDescription ?: "activation.account_login_screen.email_description"))
        putString("fname_hint", translate(activationType.fnamePlaceholder ?: "activation.account_login_screen.fname_placeholder"))
        putString("lname_hint", translate(activationType.lnamePlaceholder ?: "activation.account_login_screen.lname_placeholder"))
    })

    override fun onLoginManuallyClicked() = view.showActivationAccountLoginFragment()

    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)
}
