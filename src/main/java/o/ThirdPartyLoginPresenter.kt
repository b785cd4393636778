package o

import androidx.lifecycle.lifecycleScope
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ObjectMapperFactory
import common.TemplateRenderer
import common.TranslationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThirdPartyLoginPresenter(
    val view: ThirdPartyLoginContract.View
) : ThirdPartyLoginContract.Presenter {

    private val activationType = ActivationInfoSource.page(ActivationInfo.Type.ThirdPartyLogin)
    private val fields = HashMap<String, ActivationInfo.Field>()

    override fun onViewCreated() {
        // Fields are added to the view in ascending order of their field value; toMap keeps that
        // order.
        for ((name, field) in activationType.form.toList().sortedBy { it.second }.toMap()) {
            // Remembered by name so submit can check each field and read its value by the same
            // tag.
            fields[name] = field
            if (ActivationInfo.Field.FieldType.fromString(field.type) == ActivationInfo.Field.FieldType.Select) {
                view.addSpinnerInputField(name, field.values, field.label)
            } else {
                view.addTextInputField(ActivationInfo.Field.FieldType.fromString(field.type), name, field.placeholder)
            }
        }
        view.enableButton()
        view.hideProgressBar()
        view.displayTitleText(translate(activationType.title ?: "activation.tpl_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.tpl_login_screen.text"))
        view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
        // An empty notices string is treated like null, so nothing is shown.
        activationType.noticesHtml?.ifEmpty { null }?.let { notices ->
            view.showNoticesHtml(TemplateRenderer.render(notices, ActivationInfoSource.current?.i18n).orEmpty())
        }
    }

    override fun onContinueClicked() {
        for ((name, field) in fields) {
            val value = view.getValueFromViewWithTag(name)
            // Stops at the first blank mandatory field; only that field gets an error and the rest
            // are not checked.
            if (!field.optional && value.isBlank()) {
                view.showErrorOnTextInputFieldWithTag(name, translate("activation.mandatory_field_error"))
                return
            }
        }
        val payload = fields.keys.associateWithTo(HashMap()) { view.getValueFromViewWithTag(it) }
        val endpoint = activationType.endpoint
        // Without an endpoint, no request is sent after the session is cleared.
        if (!endpoint.isNullOrEmpty()) {
            view.hideButton()
            view.showProgressBar()
            view.getLifecycleOwner().lifecycleScope.launch {
                val result = withContext(Dispatchers.IO) {
                    runCatching {
                        ObjectMapperFactory.getMapper()
                            .readValue(ActivationInfoSource.post(endpoint, payload), TplInvitationResponse::class.java)
                    }
                }
                view.showButton()
                view.hideProgressBar()
                result.onSuccess { onInvitations(it) }.onFailure {
                    view.showBackEndErrorDialog((it as? ActivationInfoSource.ServerError)?.code ?: 0, null)
                }
            }
        }
    }

    /** Exactly one invitation installs that event directly; none or several show the event list. */
    private fun onInvitations(data: TplInvitationResponse) {
        if (data.accountName.isEmpty()) return
        if (data.invitations != null && data.invitations.size == 1) {
            view.installEvent(data.invitations[0].actcode)
        } else {
            view.showEventListFragment(data.accountName)
        }
    }

    override fun onPolicyCheckBoxClicked() {
        view.enableButton()
    }

    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)
}
