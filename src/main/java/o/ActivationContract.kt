/*
 * Declares the contracts for an activation flow as three nested interfaces. PasswordView exposes
 * the two password inputs and the hints shown for them. Presenter has start, refresh,
 * handleMessage and stop entry points. ActivationView holds the screen-level operations: button
 * state, texts, progress bar, toasts and dialogs, and switching between the login, scan, list, SSO
 * and event fragments. The interfaces hold no state and call nothing themselves, so call order is
 * left to whatever implements them.
 */
package o

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner as LifecycleScopeOwner
import com.prirero.android.R
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

interface ActivationContract {

    interface PasswordView {

        /**
         * Both input values are nullable, so callers must handle an implementation that has no
         * text to return.
         */
        val passwordInputValue: String?
        val passwordConfirmationInputValue: String?

        fun displayPasswordInputHint(hint: String)
        fun displayPasswordConfirmationInputHint(hint: String)
        fun displayPasswordConfirmMatch(hint: String)
        fun displayPasswordConfirmNotMatch(hint: String)
        /**
         * Callers that pass only a description get the inputTextDescription color resource id as
         * the color.
         */
        fun displayPasswordDescription(description: String, color: Int = R.color.inputTextDescription)
    }

    interface Presenter {

        fun start()

        fun refresh()

        fun handleMessage(message: String)

        fun stop()

        companion object {
            // Compiled as a static method, so Java code can call noOp without a companion
            // instance; the body does nothing.
            @JvmStatic
            fun noOp() {}
        }
    }

    interface ActivationView {

        /**
         * Typed through the import alias, so this is the AndroidX LifecycleOwner under another
         * name.
         */
        val lifecycleOwner: LifecycleScopeOwner

        fun disableButton()
        fun enableButton()

        fun hideButton()

        fun showButton()

        fun displayButtonText(text: String)
        fun displayDescriptionText(description: String)
        fun displayTitleText(title: String)
        fun setButtonFontColor(color: Int)
        fun setButtonColor(color: Int)
        fun showActivationUniversalLoginFragment()
        fun showActivationAccountLoginLandingFragment()
        fun showActivationEmailLoginFragment()
        fun showActivationEventLoginFragment()
        fun showActivationThirdPartyLoginFragment()
        fun showActivationWithScanFragment()
        fun showActivationListPageFragment()
        fun showActivationSsoFragment()
        /**
         * analyticsEvent defaults to null when a caller passes only the error code.
         */
        fun showBackEndErrorDialog(errorCode: Int, analyticsEvent: String? = null)

        fun showProgressBar()

        fun hideProgressBar()

        fun showToastMessage(message: String)

        fun showDialog(title: String, msg: String, primaryBtnTxt: String, secondaryBtnTxt: String? = "", positiveActionTag: Any? = null)
        fun showNoInternetDialog()

        /**
         * By default the fragment is shown as reachable and is not added to the back stack unless
         * the caller asks for it.
         */
        fun showFragment(id: Int, params: Bundle, reachable: Boolean = true, addToBackstack: Boolean = false)

        /**
         * Takes java.util.ArrayList rather than a Kotlin List, so callers must hand over that
         * concrete type.
         */
        fun showEventPolicyDialog(eventName: String, legalRequirements: ArrayList<LegalRequirement>)

        fun showEventListFragment(selectedEventId: String)
    }
}
