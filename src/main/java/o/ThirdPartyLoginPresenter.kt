package o

import com.prirero.android.models.ActivationInfo

class ThirdPartyLoginPresenter(
    val view: ActivationContract.View,
    internal val accountStore: AccountStore = Injection.accountStore(),
    array: DispatchArray = Injection.dispatchArray()
) : BasePresenter(view, array), ActivationContract.Presenter {

    private val activationType = findActivationType(ActivationInfo.Type.ThirdPartyLogin.id)
    private val fields = HashMap<String, ActivationInfo.Field>()

    override fun showForm() {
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
        loadPrireRoPolicies()
        // With policies shown, the button starts disabled and only updateButtonState turns it on,
        // once hasPendingLogin() holds.
        if (prireRoPolicies().isNotEmpty()) {
            view.addPrireRoPolicies(prireRoPolicies())
            view.disableButton()
        } else {
            view.enableButton()
        }
        view.hideProgressBar()
        view.displayTitleText(translate(activationType.title ?: "activation.tpl_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.tpl_login_screen.text"))
        view.displayButtonText(translate(activationType.continueLabel ?: "instantiation.continue_button_title"))
        // An empty notices string is treated like null, so nothing is shown.
        activationType.noticesHtml?.ifEmpty { null }?.let { notices ->
            view.showNoticesHtml(formatter().format(notices, appConfig().i18n))
        }
    }

    override fun submit() {
        for ((name, field) in fields) {
            val value = view.getValueFromViewWithTag(name)
            // Stops at the first blank mandatory field; only that field gets an error and the rest
            // are not checked.
            if (!field.optional && value.isBlank()) {
                view.showErrorOnTextInputFieldWithTag(name, formatter().localize("activation.mandatory_field_error"))
                return
            }
        }
        // Session is cleared only after every mandatory field has a value.
        clearSession()
        val payload = fields.keys.associateWithTo(HashMap()) { view.getValueFromViewWithTag(it) }
        val endpoint = activationType.endpoint
        // Without an endpoint, no request is sent after the session is cleared.
        if (!endpoint.isNullOrEmpty()) {
            val parameter = activationParameter()
            val activationRep = ActivationRepository.get()
            val observer = ActivationResultObserver(this, endpoint, payload)
            activationRep.activateViaThirdPartyLogin(endpoint, parameter, payload)
                .BuiltInFictitiousFunctionClassFactory(view.lifecycleOwner, observer)
        }
    }

    override fun updateButtonState() {
        if (hasPendingLogin()) view.enableButton()
        else view.disableButton()
    }
}
