package shared

import androidx.lifecycle.lifecycleScope
import com.prirero.android.models.ActivationInfo
import common.TranslationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ActivationInfoSource
import shared.ActivationUniversalLoginContract.ActivationUniversalLoginPresenter
import shared.ActivationUniversalLoginContract.ActivationUniversalLoginView

/**
 * Universal login: the app id that the user enters switches the app to that organisation, whose
 * activation info is loaded; its pages then open as on the landing page. An unknown id is refused.
 */
class DefaultActivationUniversalLoginPresenter(private val view: ActivationUniversalLoginView) :
    ActivationUniversalLoginPresenter {

    override fun onViewCreated() {
        // The app id is cleared here and set again only after the switch succeeds.
        ActivationInfoSource.appId = ""
        view.displayImage()
        view.displayBrandingInputHint(translate("rebranding.rebranding_labels.rebrand_placeholder"))
        view.displayBrandingDescription(translate("rebranding.rebranding_labels.rebrand_subtitle"))
        view.displayButtonText(
            translate(ActivationInfoSource.page(ActivationInfo.Type.Sso).continueLabel ?: "instantiation.continue_button_title")
        )
        view.hideProgressBar()
        // Stays disabled until the input is not blank.
        view.disableButton()
    }

    override fun onBrandingInputChanged(text: String) =
        if (text.isNotBlank()) view.enableButton() else view.disableButton()

    override fun onButtonClicked() {
        view.hideButton()
        view.showProgressBar()
        // Read once, so the id kept on success is the one that was sent.
        val appId = view.getBrandingInputValue()
        view.getLifecycleOwner().lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { ActivationInfoSource.loadOnline(appId) } }
            result.onSuccess { info ->
                ActivationInfoSource.appId = appId
                view.hideProgressBar()
                view.showButton()
                LandingPagePresenter.showActivationPages(view, info.pages.orEmpty())
            }.onFailure {
                view.hideProgressBar()
                view.showButton()
                view.showToastMessage(translate("rebranding.brand_error_text"))
            }
        }
    }

    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)
}
