/*
 * Declares the landing page's view and presenter pair. LandingPagePresenter implements the
 * presenter: start() loads the activation info and fills this view's images, labels and footers
 * from it. The view sends clicks back through the presenter's callbacks.
 */
package shared

import com.prirero.android.models.ActivationInfo
import common.ActivationContract

/** Contract of the landing page, the app's first screen before any event is installed. */
interface LandingPageContract {

    interface View : ActivationContract.ActivationView {
        /**
         * The presenter passes the footer's title, which is null when the info has no such footer.
         */
        fun setLeftFooterLabel(text: String?)
        fun setCenterFooterLabel(text: String?)
        fun setRightFooterLabel(text: String?)
        fun showUniversalAppLabel()
        fun hideUniversalAppLabel()
        fun showFossLibraryLabel()
        fun hideFossLibraryLabel()
        fun setUniversalAppLabel(label: String)
        /**
         * openFooter calls this one for an Email footer and createCustomTabsIntent for a Url
         * footer; any other type opens nothing.
         */
        fun createMailIntent(footer: ActivationInfo.Footer)
        fun createCustomTabsIntent(footer: ActivationInfo.Footer)
        fun showUniversalAppImage()
        fun themeUniversalAppImageBackgroundColor()
        fun showDefaultAppImage()
        fun showScanIcon()
        fun hideScanIcon()
        fun showOpenSourceDialog()
    }

    interface Presenter {
        fun start()
        fun onButtonClicked()
        fun onLeftFooterClicked()
        fun onCenterFooterClicked()
        fun onRightFooterClicked()
        fun onUniversalAppLabelClicked()
        fun onScanIconClicked()
    }
}
