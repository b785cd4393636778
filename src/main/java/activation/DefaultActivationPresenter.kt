/*
 * Presents the pages of ActivationInfoSource.current as buttons. load sets the title from the
 * first page that has a list title, clears the description, and adds one button per page carrying
 * its index. onButtonClicked records that index in ActivationInfoSource.currentPageIndex before
 * choosing the screen by type.
 */
package activation

import com.prirero.android.models.ActivationInfo
import o.ActivationInfoSource

/** Lists the pages of the loaded activation info; a button opens its page's activation screen. */
class DefaultActivationPresenter(private val view: ActivationContract.ActivationView) : ActivationContract.Presenter {

    override fun load() {
        // With no current info there are no pages, so the title is empty and no buttons are added.
        val pages = ActivationInfoSource.current?.pages.orEmpty()
        view.displayTitleText(pages.firstNotNullOfOrNull { it.activationListTitle } ?: "")
        view.displayDescriptionText("")
        // The label falls back to the page title, and a missing type is sent as Unknown's id.
        pages.forEachIndexed { index, page ->
            view.addButton(page.activationButtonTitle ?: page.title, page.type ?: ActivationInfo.Type.Unknown.id, index)
        }
    }

    override fun onButtonClicked(activationType: String, activationPageIndex: Int) {
        // The index is stored before the screen is shown.
        ActivationInfoSource.currentPageIndex = activationPageIndex
        when (ActivationInfo.Type.fromString(activationType)) {
            ActivationInfo.Type.AccountLogin -> view.showActivationAccountLoginLandingFragment()
            ActivationInfo.Type.ThirdPartyLogin -> view.showActivationThirdPartyLoginFragment()
            ActivationInfo.Type.Sso -> view.showActivationSsoFragment()
            // Any type not listed here, including Unknown, leads to the email login.
            ActivationInfo.Type.StandardPlus -> view.showActivationEventLoginFragment()
            else -> view.showActivationEmailLoginFragment()
        }
    }
}
