/*
 * Drives a branding entry screen. On start it clears the stored app id, fills the view with
 * localized text and keeps the button disabled until onTextChanged sees non-blank input.
 * Continuing sends the entered value to the repository: success stores it as the current app id
 * and moves on, while failure restores the button and shows a toast. The load callbacks switch
 * between progress bar and button, and onLoaded and onEmpty also open the activation pages.
 */
package o

import com.prirero.android.models.ActivationInfo

class BrandingPresenterImpl(
    private val view: BrandingContract.BrandingView,
    repository: BrandingRepository = RepositoryProvider.createDefaultRepository()
) : BasePresenter(view, repository), BrandingContract.BrandingPresenter {

    /**
     * Fixed to the Sso type; a non-null continueLabel overrides the default button text key.
     */
    private val activationType: ActivationInfo.ActivationType =
        asActivationType(ActivationInfo.Type.Sso.id)

    override fun onStart() {
        // The id is reset on every start and set again only in onContinueClicked's success
        // callback.
        repository.currentAppId = ""
        view.displayImage()
        view.displayBrandingInputHint(localize("rebranding.rebranding_labels.rebrand_placeholder"))
        view.displayBrandingDescription(localize("rebranding.rebranding_labels.rebrand_subtitle"))
        view.displayButtonText(
            localize(
                activationType.continueLabel ?: "instantiation.continue_button_title"
            )
        )
        view.hideProgressBar()
        view.disableButton()
    }

    override fun onTextChanged(text: String) {
        // Whitespace-only input counts as blank, so the button stays disabled.
        if (text.isNotBlank()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onContinueClicked() {
        view.hideButton()
        view.showProgressBar()

        // The value is read once, so the success callback stores exactly the value that was sent.
        val brandingInputValue = view.getBrandingInputValue()

        val repositoryCallback = object : BrandingRepository.RepositoryCallback {
            override fun onSuccess() {
                repository.currentAppId = brandingInputValue
                goToNextScreen()
            }

            override fun onError() {
                view.hideProgressBar()
                view.showButton()

                view.showToastMessage(roots.lookup("rebranding.brand_error_text"))
            }

        }
        repository.switchOrgAndLoadDocument(brandingInputValue, repositoryCallback)
    }

    override fun onResume() {
        // With a cached document the head is refreshed behind a progress bar; otherwise the
        // navigation view opens.
        if (hasCachedDocument()) {
            view.hideButton()
            view.showProgressBar()
            refreshHead()
        } else {
            openNavView()
        }
    }

    override fun onLoadFailed() {
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onLoaded() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        showActivationPages()
    }

    override fun onError(message: String?) {
        // A null message skips the toast but still resets the progress bar and button.
        if (message != null) {
            view.showToastMessage(message)
        }
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    override fun onEmpty() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        showActivationPages()
    }

    // Several pages are shown as a list; a single page is opened directly.
    private fun showActivationPages() {
        // Pages must not be empty, since index 0 is read whenever the size is 1 or less.
        if (sessionManager.current().pages.size > 1) {
            view.showActivationListPageFragment()
        } else {
            val id = sessionManager.current().pages[0].type
            openActivationType(id, 0)
        }
    }
}
