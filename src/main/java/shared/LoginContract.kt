package shared

import com.prirero.android.legalrequirements.data.LegalRequirement
import common.ActivationContract
import java.util.ArrayList

/** Contract of the account login page: an email leads to the password page of its account, or to the page that creates one. */
interface LoginContract {

    interface View : ActivationContract.ActivationView {
        fun getEmailInputValue(): String
        fun displayEmailInputHint(emailInputHint: String)
        fun showErrorOnEmailInputField(errorMessage: String)
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showExistingAccount(email: String)
        fun showNewAccount(email: String)
    }

    interface Presenter {
        fun onViewCreated()
        fun onLoginClicked()
        fun onEmailChanged(email: String)
        fun onReopenCancelled()
        fun onPolicyChecked()
    }
}
