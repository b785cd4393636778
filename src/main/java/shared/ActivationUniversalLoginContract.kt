package shared

import common.ActivationContract

/** Contract of the universal login page, where the universal app is switched to an organisation's app id. */
interface ActivationUniversalLoginContract {

    interface ActivationUniversalLoginView : ActivationContract.ActivationView {
        fun displayImage()
        fun displayBrandingInputHint(brandingHint: String)
        fun displayBrandingDescription(description: String)
        fun getBrandingInputValue(): String
    }

    interface ActivationUniversalLoginPresenter {
        fun onViewCreated()
        fun onButtonClicked()
        fun onBrandingInputChanged(text: String)
    }
}
