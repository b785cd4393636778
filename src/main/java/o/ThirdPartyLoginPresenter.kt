/*
 * Drives the third-party login screen. onViewCreated builds one input per form field of the
 * ThirdPartyLogin activation page and fills in the texts, policies and notices. onContinueClicked
 * checks those fields and posts their values to the page's endpoint, and an
 * ActivationResultObserver reacts to the answer. onContinueClicked reads only the fields map that
 * onViewCreated fills, so creation must come first.
 */
package o

import android.net.Uri
import app.EventRepository
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.ActivationInfo
import common.TemplateRenderer
import common.TranslationHelper

class ThirdPartyLoginPresenter(
    val view: ThirdPartyLoginContract.View,
    internal val accountStore: EventRepository = Injection.eventRepository()
) : ThirdPartyLoginContract.Presenter {

    private val activationType = ActivationInfoSource.page(ActivationInfo.Type.ThirdPartyLogin)
    /**
     * HashMap keeps no order, so the continue step visits fields in hash order rather than form
     * order.
     */
    private val fields = HashMap<String, ActivationInfo.Field>()

    override fun onViewCreated() {
        // toMap keeps the sorted order, so inputs are added in the order given by comparing the
        // Field values.
        for ((name, field) in activationType.form.toList().sortedBy { it.second }.toMap()) {
            fields[name] = field
            if (ActivationInfo.Field.FieldType.fromString(field.type) == ActivationInfo.Field.FieldType.Select) {
                view.addSpinnerInputField(name, field.values, field.label)
            } else {
                view.addTextInputField(ActivationInfo.Field.FieldType.fromString(field.type), name, field.placeholder)
            }
        }
        view.enableButton()
        // With policies shown, the button starts disabled and only their acceptance turns it on.
        AppPolicies.load { policies ->
            if (policies.isNotEmpty()) {
                view.addPrireRoPolicies(policies)
                view.disableButton()
            }
        }
        view.hideProgressBar()
        // A missing title, text or button label falls back to a default translation key.
        view.displayTitleText(translate(activationType.title ?: "activation.tpl_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.tpl_login_screen.text"))
        view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
        // An empty notices string becomes null and shows nothing; a null render result shows as an
        // empty string.
        activationType.noticesHtml?.ifEmpty { null }?.let { notices ->
            view.showNoticesHtml(TemplateRenderer.render(notices, ActivationInfoSource.current?.i18n).orEmpty())
        }
    }

    override fun onContinueClicked() {
        for ((name, field) in fields) {
            val value = view.getValueFromViewWithTag(name)
            // Only non-optional fields are checked, and the first blank one gets an error and
            // stops the request.
            if (!field.optional && value.isBlank()) {
                view.showErrorOnTextInputFieldWithTag(name, translate("activation.mandatory_field_error"))
                return
            }
        }
        // Values are read again for every field, including optional and blank ones.
        val payload = fields.keys.associateWithTo(HashMap()) { view.getValueFromViewWithTag(it) }
        val endpoint = activationType.endpoint
        // Without an endpoint, no request is sent.
        if (!endpoint.isNullOrEmpty()) {
            val observer = ActivationResultObserver(this, endpoint, payload)
            TplInvitationRepository().requestTplInvitation(endpoint, PrireRoApplication.instance.branding(), payload)
                .observe(view.getLifecycleOwner(), observer)
        }
    }

    /**
     * The query of the answer's URL, as an invitation link carries it (invitationToken and email): the invitation
     * token is kept as the e-mail's account, whose invitations the event list shows.
     */
    internal suspend fun handleQuery(query: String) {
        // Prefixing '?' lets Uri parse the bare query, so 'invitationToken=t&email=e' gives the
        // token t and the email e.
        val link = Uri.parse("?$query")
        // If either parameter is missing, the method returns without storing anything.
        val token = link.getQueryParameter("invitationToken") ?: return
        val email = link.getQueryParameter("email") ?: return
        accountStore.insertAccount(DBAccount(email, DBAccount.Type.Email, token = token))
    }

    override fun onPolicyCheckBoxClicked() {
        // After each click, the button follows AppPolicies.accepted() and turns off again when it
        // is false.
        if (AppPolicies.accepted()) view.enableButton()
        else view.disableButton()
    }

    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)
}
