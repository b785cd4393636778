/*
 * Declares the view contracts for an activation form. Fields covers reading inputs, showing hints,
 * notices, policies and the form and success screens. Actions covers primary and secondary errors,
 * moving to the next step and opening a named policy.
 */
package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement

interface ActivationFormView {

    /**
     * Extends ScreenContract.ScreenBase, the same base type that EmailActivationPresenter gives
     * BasePresenter.
     */
    interface Fields : ScreenContract.ScreenBase {

        fun displayFirstNameField()
        fun displayLastNameField()

        fun getFirstNameInputValue(): String
        fun getLastNameInputValue(): String
        fun getEmailInputValue(): String

        fun displayFirstNameInputHint(text: String)
        fun displayLastNameInputHint(text: String)
        fun displayEmailInputHint(text: String)
        fun displayEmailInputDescription(text: String)

        fun showNoticesHtml(noticesFormText: String)
        fun addPrireRoPolicies(policies: ArrayList<LegalRequirement>)

        fun showErrorOnTextInputField(message: String)

        fun showActivationForm(bundle: Bundle)
        fun showActivationSuccess(bundle: Bundle)
    }

    interface Actions : ScreenContract.ScreenFields {

        fun showPrimaryError(message: String)
        fun showSecondaryError(message: String)
        fun showNextStep()
        fun showPolicy(name: String)
    }
}
