/*
 * Declares the view contracts a presenter drives: LegalView for email input, account messages,
 * notices HTML and policy lists, and BaseView for progress and error display.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement

interface LegalContract {
    interface LegalView : MvpPresenterView {
        fun showExistingAccount(message: String)
        fun showNewAccount(message: String)
        fun getEmailInputValue(): String
        fun displayEmailInputHint(hint: String)
        fun showErrorOnEmailInputField(message: String)
        fun showNoticesHtml(content: String)
        fun addPrireRoPolicies(content: ArrayList<LegalRequirement>)
    }
    interface BaseView : MvpView {
        fun showProgress()
        fun hideProgress()
        fun showError(message: String)
    }
}
