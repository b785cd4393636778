/*
 * Sets out what the email activation page's view and presenter offer each other. The presenter
 * reads the typed email and names through the view's getters, and sets hints, name fields,
 * policies and the next page through the display and show calls. The view reports each edit,
 * policy tick and submit back to the presenter.
 */
package common

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

/** Contract of the email activation page: an email (and names, where the info asks for them) mails a PIN. */
interface ActivationEmailContract {

    /**
     * Extends the shared activation view, so the presenter also gets the button, progress bar,
     * dialog and navigation calls.
     */
    interface View : ActivationContract.ActivationView {
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun getFirstNameInputValue(): String
        fun getLastNameInputValue(): String
        fun getEmailInputValue(): String
        fun showErrorOnTextInputField(errorMessage: String)
        fun showActivationSuccess(bundle: Bundle)
        fun showActivationForm(bundle: Bundle)
        fun displayFirstNameInputHint(text: String?)
        fun displayLastNameInputHint(text: String?)
        fun displayEmailInputHint(emailInputHint: String?)
        fun displayEmailInputDescription(emailInputDescription: String?)
        fun displayFirstNameField()
        fun displayLastNameField()
    }

    interface Presenter {
        fun onViewCreated()
        fun onSubmitClicked()
        fun onPolicyChecked()
        fun onEmailChanged(email: String)
        fun onFirstNameChanged(firstName: String)
        fun onLastNameChanged(lastName: String)
    }
}
