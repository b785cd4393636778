/*
 * Drives the email activation page from its view's events. onViewCreated fills texts from the
 * page's activation type, falling back to default translation keys, and leaves the button
 * disabled. Every edit and policy tick goes through updateButton. onSubmitClicked either hands a
 * code to activateWithCode or posts the email in the background, and showAnswer builds the next
 * page's arguments from the reply.
 */
package common

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ActivationInfoSource
import o.AppPolicies
import o.Injection
import o.PrireRoApplication

/**
 * Email activation page: an email asks the directory service to mail a PIN (activation/email), and the answer leads
 * to the PIN page, or to the form page when it carries a form. Input without "@" is an activation code: the event
 * of the code is activated (its download and sync start) once its legal policies are accepted.
 */
class ActivationEmailPresenter(private val arguments: Bundle?, private val view: ActivationEmailContract.View) :
    ActivationEmailContract.Presenter {

    /**
     * Null arguments or a missing key both mean standard activation. The flag picks the page type,
     * the source of the hints and the key prefix used in showAnswer.
     */
    private val isAccountActivation = arguments?.getBoolean("is_account_activation") ?: false
    private val activationType: ActivationInfo.ActivationType =
        ActivationInfoSource.page(if (isAccountActivation) ActivationInfo.Type.AccountLogin else ActivationInfo.Type.Standard)
    /**
     * A getter, so the current config is read on every use. With no info or config it is false,
     * and the name fields stay hidden and unchecked.
     */
    private val askNames get() = ActivationInfoSource.current?.config?.allowNonUniqueEmail == true

    override fun onViewCreated() {
        // Account activation shows the hint and description from the arguments untranslated, and
        // both are null when absent.
        if (isAccountActivation) {
            view.displayEmailInputHint(arguments?.getString("email_hint"))
            view.displayEmailInputDescription(arguments?.getString("email_description"))
        } else {
            view.displayEmailInputHint(translate(activationType.placeholder ?: "activation.email_login_screen.placeholder"))
            view.displayEmailInputDescription(translate(activationType.hint ?: "activation.email_login_screen.hint"))
        }
        if (askNames) {
            view.displayFirstNameInputHint(translate(activationType.fnamePlaceholder ?: "activation.email_login_screen.fname_placeholder"))
            view.displayLastNameInputHint(translate(activationType.lnamePlaceholder ?: "activation.email_login_screen.lname_placeholder"))
            view.displayFirstNameField()
            view.displayLastNameField()
        }
        view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
        view.hideProgressBar()
        view.showButton()
        // updateButton turns the button on only after an edit or a policy tick finds the form
        // complete.
        view.disableButton()
        AppPolicies.load { if (it.isNotEmpty()) view.addPrireRoPolicies(it) }
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let {
            view.showNoticesHtml(TemplateRenderer.render(it, ActivationInfoSource.current?.i18n).orEmpty())
        }
    }

    override fun onSubmitClicked() {
        val email = view.getEmailInputValue()
        // The view call returns Unit, so this ends the submit after showing the error.
        if (email.isBlank()) return view.showErrorOnTextInputField(translate("activation.mandatory_field_error"))
        // For example, "12345" has no @, so it is treated as an activation code rather than an
        // email.
        if (!email.contains("@")) return activateWithCode(email)
        val firstName = view.getFirstNameInputValue().ifBlank { null }
        val lastName = view.getLastNameInputValue().ifBlank { null }
        // Returns without a message. updateButton also keeps the button disabled in this case.
        if (askNames && (firstName == null || lastName == null)) return
        view.hideButton()
        view.showProgressBar()
        // Because this runs in the owner's lifecycleScope, it is cancelled when the owner is
        // destroyed, and the view calls after the request are skipped.
        view.getLifecycleOwner().lifecycleScope.launch {
            // runCatching turns both network and parse failures into a Result, so the button and
            // progress bar are restored either way.
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val body = mapOf("email" to email, "fname" to firstName, "lname" to lastName)
                    ObjectMapperFactory.getMapper()
                        .readValue(ActivationInfoSource.post("activation/email", body), DsEmailActivationResponse::class.java)
                }
            }
            view.showButton()
            view.hideProgressBar()
            result.onSuccess { showAnswer(email, it) }.onFailure {
                // A ServerError supplies its own code; any other failure shows code 0.
                view.showBackEndErrorDialog((it as? ActivationInfoSource.ServerError)?.code ?: 0, "instantiation.activation_assistance")
            }
        }
    }

    /**
     * The event of a code asks its legal policies first: the event policy dialog shows them and activates once they
     * are accepted. With none the event is activated at once; a failed look-up activates nothing.
     */
    private fun activateWithCode(code: String) = Injection.getLegalRequirementsManager().getLegalRequirementsForBrandAndShortCode(
        PrireRoApplication.instance.brandName, code.toBase24(),
        object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            // The look-up uses the base-24 form of a numeric code, but the dialog gets the code as
            // typed; for example, "100" is looked up as "44".
            override fun onDownloadSuccess(list: ArrayList<LegalRequirement>) = view.showEventPolicyDialog(code, list)
            override fun onDownloadFailed(e: Throwable) = view.showBackEndErrorDialog(1721, "general.operation_failed")
            // A new base presenter opens the sync page for the code and clears the back stack.
            override fun onDownloadMissing() = ActivationPresenterImpl(view).activateWithCode(code)
        },
        "ActivationEmailPresenter"
    )

    /** A form goes to the form page; otherwise the PIN page says where the PIN was mailed. */
    private fun showAnswer(email: String, response: DsEmailActivationResponse) {
        // Account activation never goes to the form page, even when the reply carries fields.
        if (!isAccountActivation && response.form.isNotEmpty()) {
            return view.showActivationForm(Bundle().apply {
                putParcelable("email_activation_response_arg", response)
                putSerializable("email_user_arg", email)
            })
        }
        // A null text on the activation type falls back to this prefix's key, for example
        // activation.account_login_screen.confirmation_title.
        val keys = if (isAccountActivation) "activation.account_login_screen" else "activation.email_login_screen"
        view.showActivationSuccess(Bundle().apply {
            putString("title", translate(activationType.confirmationTitle ?: "$keys.confirmation_title"))
            putString("message", translate(activationType.confirmationText ?: "$keys.confirmation_text"))
            putString("user_email", email)
            putString("button_text", translate(activationType.confirmationOpenEmailButton ?: "$keys.confirmation_open_email_button"))
            putString("question_text", translate(activationType.confirmationSecondaryText ?: "$keys.confirmation_secondary_text"))
            putString("resend_text", translate(activationType.confirmationSecondaryButtonTitle ?: "$keys.confirmation_secondary_button_title"))
            putBoolean("is_account_activation", isAccountActivation)
            putString("temporary_pin_token", response.token)
            // No form was filled in on this page, so an empty map is passed in the slot where the
            // form page passes its values.
            putSerializable("form_values_arg", HashMap<Any, Any>())
        })
    }

    override fun onPolicyChecked() = updateButton()

    override fun onEmailChanged(email: String) = updateButton()

    override fun onFirstNameChanged(firstName: String) = updateButton()

    override fun onLastNameChanged(lastName: String) = updateButton()

    /** The button is on once the email, and the names where they are asked, are given, and the policies accepted. */
    private fun updateButton() {
        // State is read from the view, not from the changed value. With askNames false, an email
        // "a" and accepted policies enable the button, since a code is valid input too.
        val complete = view.getEmailInputValue().isNotBlank() && AppPolicies.accepted() &&
            (!askNames || (view.getFirstNameInputValue().isNotBlank() && view.getLastNameInputValue().isNotBlank()))
        if (complete) view.enableButton() else view.disableButton()
    }

    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)
}
