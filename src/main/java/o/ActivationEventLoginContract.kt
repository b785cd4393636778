/*
 * Declares the two sides of the event login page: the view shows translated texts, reads the email
 * and password inputs and starts the activation, while the presenter receives the page's
 * lifecycle, input, checkbox and button events.
 */
package o

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.data.LegalRequirement
import common.ActivationContract
import java.util.ArrayList

/** Contract of the event login page: the attendee's email and the event's password activate the event. */
interface ActivationEventLoginContract {

    interface ActivationEventLoginView : ActivationContract.ActivationView {
        fun showNoticesHtml(html: String)
        fun displayEmailInputHint(emailInputHint: String)
        fun displayPasswordInputHint(passwordInputHint: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun getEmailInputValue(): String
        fun getPasswordInputValue(): String
        /**
         * Receives the activation code together with the extra field value that goes along with
         * it.
         */
        fun activateWithActivationPlus(activationCode: String, activationPlus: NodeInfo.ActivationPlus)
    }

    interface Presenter {
        fun onViewCreated()
        fun onEmailChanged(email: String)
        fun onPasswordChanged(password: String)
        fun onSubmitClicked()
        fun onPolicyCheckBoxClicked()
        fun onReopenCancelled()
    }
}
