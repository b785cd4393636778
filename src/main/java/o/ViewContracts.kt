/*
 * Declares the view contracts for the login and sign-up screens, each extending its base view
 * contract. The login view shows errors, navigates, submits and hides the keyboard. The sign-up
 * view exposes the email and password inputs, shows policies, notices and input hints, and handles
 * activation.
 */
package o

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.data.LegalRequirement

interface ViewContracts {

    interface LoginView : BaseViewContracts.LoginBaseView {
        fun showError(error: String)
        fun navigateTo(route: String)
        fun onSubmit()
        fun hideKeyboard()
    }

    interface SignUpView : BaseViewContracts.SignUpBaseView {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(noticesHtml: String)
        fun getEmailInputValue(): String
        fun getPasswordInputValue(): String
        fun displayEmailInputHint(errorResourceId: String)
        fun displayPasswordInputHint(errorResourceId: String)
        fun activateWithActivationPlus(invitationCode: String, activationPlus: NodeInfo.ActivationPlus)
    }
}
