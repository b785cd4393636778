package shared

import androidx.lifecycle.lifecycleScope
import com.prirero.android.models.ActivationInfo
import common.ActivationContract
import common.TranslationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ActivationInfoSource

/**
 * Landing page: loads the activation info (from the server, or the copy kept on the device) and
 * shows its first page, footers and scan icon. The button leads to the activation by the info's
 * pages: the universal login, the list of activation types, or the one type's page.
 */
class LandingPagePresenter(private val view: LandingPageContract.View) : LandingPageContract.Presenter {

    private var activationInfo: ActivationInfo? = null

    override fun start() {
        view.hideButton()
        view.hideScanIcon()
        view.showProgressBar()
        view.getLifecycleOwner().lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { ActivationInfoSource.loadOnline() }
                    .recoverCatching { ActivationInfoSource.loadOffline() }
            }
            result.onSuccess { show(it) }.onFailure { showWelcomeFailed() }
        }
    }

    private fun show(info: ActivationInfo) {
        activationInfo = info
        if (info.universalAppMode) {
            view.showUniversalAppImage()
            view.themeUniversalAppImageBackgroundColor()
            view.setUniversalAppLabel(translate("activation.universal_app_label"))
            view.showUniversalAppLabel()
        } else {
            view.showDefaultAppImage()
            view.hideUniversalAppLabel()
        }
        val page = info.pages?.firstOrNull()
        view.displayTitleText(page?.title ?: "")
        view.displayDescriptionText(page?.text ?: "")
        view.displayButtonText(page?.continueLabel ?: translate("general.continue"))
        view.setLeftFooterLabel(info.leftFooter?.title)
        view.setRightFooterLabel(info.rightFooter?.title)
        if (info.showFoss) {
            view.setCenterFooterLabel(translate("activation.open_source_libraries"))
            view.showFossLibraryLabel()
        } else {
            view.hideFossLibraryLabel()
        }
        view.showScanIcon()
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    /** Neither the server nor the device has the info: the button tries again. */
    private fun showWelcomeFailed() {
        view.displayTitleText(translate("activation.welcome_screen.welcome_fail_title"))
        view.displayDescriptionText(translate("activation.welcome_screen.welcome_fail_text"))
        view.displayButtonText(translate("activation.welcome_screen.welcome_fail_button"))
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    override fun onButtonClicked() {
        val info = activationInfo ?: return start()
        if (info.universalAppMode) view.showActivationUniversalLoginFragment() else showActivationPages(view, info.pages.orEmpty())
    }

    override fun onLeftFooterClicked() = openFooter(activationInfo?.leftFooter)

    override fun onCenterFooterClicked() = view.showOpenSourceDialog()

    override fun onRightFooterClicked() = openFooter(activationInfo?.rightFooter)

    override fun onUniversalAppLabelClicked() = view.showActivationUniversalLoginFragment()

    override fun onScanIconClicked() = view.showActivationWithScanFragment()

    /** A mail footer opens a mail to its address; a link footer opens its page. */
    private fun openFooter(footer: ActivationInfo.Footer?) {
        when (footer?.getType()) {
            ActivationInfo.Footer.FooterType.Email -> view.createMailIntent(footer)
            ActivationInfo.Footer.FooterType.Url -> view.createCustomTabsIntent(footer)
            else -> Unit
        }
    }

    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)

    companion object {
        /** Several pages open the activation list; one page (or none: the e-mail page) opens its type's page. */
        fun showActivationPages(view: ActivationContract.ActivationView, pages: List<ActivationInfo.ActivationType>) {
            if (pages.size > 1) return view.showActivationListPageFragment()
            when (pages.firstOrNull()?.getType() ?: ActivationInfo.Type.Standard) {
                ActivationInfo.Type.AccountLogin -> view.showActivationAccountLoginLandingFragment()
                ActivationInfo.Type.ThirdPartyLogin -> view.showActivationThirdPartyLoginFragment()
                ActivationInfo.Type.Sso -> view.showActivationSsoFragment()
                ActivationInfo.Type.StandardPlus -> view.showActivationEventLoginFragment()
                else -> view.showActivationEmailLoginFragment()
            }
        }
    }
}
