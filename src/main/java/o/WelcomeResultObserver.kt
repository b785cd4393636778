/*
 * Stores a successful activation-info result in the presenter's shared companion state, then
 * branches on connectivity. Online, it hands over to onWelcomeLoaded; offline, it logs a warning
 * and itself puts the screen into the failure state: progress hidden, button shown and enabled,
 * translated failure title, description and button text. Errors are logged and passed to
 * onWelcomeFailed.
 */
package o

import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult

class WelcomeResultObserver(private val presenter: ActivationPresenter) : LifecycleListener<NetworkResult<ActivationInfo>> {
    override fun onChanged(result: NetworkResult<ActivationInfo>) {
        when (result) {
            is NetworkResult.Success -> {
                // Assigned before the translate calls below, which read activationInfo.i18n.
                ActivationPresenter.activationInfo = result.data
                if (ActivationPresenter.isInternetConnected()) {
                    presenter.onWelcomeLoaded()
                } else {
                    presenter.run {
                        Logger.logWarning("No Internet connection")
                        view.hideProgressBar()
                        view.showButton()
                        view.enableButton()
                        view.displayTitleText(translate("activation.welcome_screen.welcome_fail_title"))
                        view.displayDescriptionText(translate("activation.welcome_screen.welcome_fail_text"))
                        view.displayButtonText(translate("activation.welcome_screen.welcome_fail_button"))
                    }
                }
            }
            is NetworkResult.Error -> {
                Logger.logException(result.exception)
                presenter.onWelcomeFailed()
            }
            is NetworkResult.Loading -> Logger.logDebug("loading activation...")
        }
    }
}
