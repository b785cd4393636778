package shared

import android.os.Bundle
import common.ActivationContract

/** Contract of the account login landing page: get started (sign up by email) or log in with a password. */
interface LandingContract {

    interface View : ActivationContract.ActivationView {
        fun displayLoginManuallyText(text: String)
        fun showActivationEmailFragment(bundle: Bundle)
        fun showActivationAccountLoginFragment()
    }

    interface Presenter {
        fun onViewCreated()
        fun onGetStartedClicked()
        fun onLoginManuallyClicked()
    }
}
