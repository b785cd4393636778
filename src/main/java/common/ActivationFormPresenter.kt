/*
 * Drives an email activation form. onViewCreated reads a parcelable response and the user email
 * from the argument bundle, adds one input per server-supplied field and sets the title and button
 * text. Each input change rechecks the required fields against the view and enables or disables
 * the button. On submit the same check runs again, the values are collected by field key, and a
 * bundle of translated confirmation texts, the token and the values is handed to the view.
 * formFields, temporaryPinToken and userEmail are filled only by onViewCreated, so the other
 * callbacks see empty state until it has run.
 */
package common

import android.os.Bundle
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import o.ActivationInfoSource

class ActivationFormPresenter(
    var arguments: Bundle?,
    var formView: ActivationFormContract.View
) : ActivationFormContract.Presenter {

    /**
     * Each text property may be null; every use below falls back to a fixed translation key.
     */
    private val activationType
            = ActivationInfoSource.page(ActivationInfo.Type.Standard)

    /**
     * Keyed by field key, which is also the view tag used to read each input back.
     */
    private val formFields = hashMapOf<String, ActivationInfo.Field>()

    private var temporaryPinToken = ""

    private var userEmail = ""

    override fun onViewCreated() {
        // If arguments is null or has no response under this key, nothing is set up and the form
        // stays empty.
        val response = arguments?.getParcelable<DsEmailActivationResponse>(
            "email_activation_response_arg"
        )
        if (response is DsEmailActivationResponse) {
            temporaryPinToken = response.token

            // arguments is non-null here because the response was just read from it.
            userEmail = arguments!!.getString(
                "email_user_arg", ""
            )

            // Orders fields by the Field values' natural order; toMap keeps that order, so inputs
            // are added to the view in sorted order. formFields itself is a HashMap and does not
            // keep this order.
            val form = response.form.toList().sortedBy { it.second }.toMap()
            for ((key, field) in form) {
                formFields[key] = field
                // Select fields become spinners over their values; every other type becomes a text
                // input of the parsed type.
                if (ActivationInfo.Field.FieldType.fromString(field.type) == ActivationInfo.Field.FieldType.Select) {
                    this.formView.addSpinnerInputField(
                        key, field.values, field.label
                    )
                } else {
                    this.formView.addTextInputField(
                        ActivationInfo.Field.FieldType.fromString(field.type),
                        key, field.label, field.placeholder
                    )
                }
            }

            // Disable button by default
            formView.disableButton()

            // createAccount chooses the create title over the update title.
            if (response.createAccount) {
                formView.displayTitleText(
                    translate(
                        activationType.emailFormCreateTitle
                            ?: "activation.email_login_screen.email_form_create"
                    )
                )
            } else {
                formView.displayTitleText(
                    translate(
                        activationType.emailFormUpdateTitle
                            ?: "activation.email_login_screen.email_form_update"
                    )
                )
            }

            formView.displayButtonText(
                translate("general.continue")
            )
        }
    }

    /**
     * Returns false at the first required field whose current value is blank, meaning empty or
     * whitespace only. Optional fields never fail the check, and an empty formFields gives true.
     */
    private fun isFormValid(): Boolean {
        for ((key, data) in formFields.entries) {
            val translatedData = formView.getValueFromViewWithTag(key)

            if (!data.optional && translatedData.isBlank()) {
                return false
            }
        }
        return true
    }

    /**
     * Runs on every change, so the button state follows the latest values.
     */
    override fun onInputChanged() {
        if (isFormValid()) {
            formView.enableButton()
        } else {
            formView.disableButton()
        }
    }

    override fun onSubmitClicked() {
        // An invalid form submits nothing and leaves the view unchanged.
        if (isFormValid()) {

            val data = hashMapOf<String, String>()

            // Every field is read, including blank optional ones, which are stored as blank
            // strings.
            for ((key, _) in formFields.entries) {
                val translatedData = formView.getValueFromViewWithTag(key)
                data[key] = translatedData
            }

            // Each entry pairs a fixed key with a translated text.
            val options = Bundle().apply {
                putString(
                    "title",
                    translate(
                        activationType.confirmationTitle
                            ?: "activation.email_login_screen.confirmation_title"
                    )
                )
                putString(
                    "message",
                    translate(
                        activationType.confirmationText
                            ?: "activation.email_login_screen.confirmation_text"
                    )
                )
                putString("user_email", userEmail)
                putString(
                    "button_text",
                    translate(
                        activationType.confirmationOpenEmailButton
                            ?: "activation.email_login_screen.confirmation_open_email_button"
                    )
                )
                putString(
                    "question_text",
                    translate(
                        activationType.confirmationSecondaryText
                            ?: "activation.email_login_screen.confirmation_secondary_text"
                    )
                )
                putString(
                    "resend_text",
                    translate(
                        activationType.confirmationSecondaryButtonTitle
                            ?: "activation.email_login_screen.confirmation_secondary_button_title"
                    )
                )
                // Always false in this flow.
                putBoolean("is_account_activation", false)
                putString("temporary_pin_token", temporaryPinToken)
                // A HashMap is Serializable, so the values are stored as is.
                putSerializable("form_values_arg", data)
            }

            formView.showButton()
            formView.showActivationSuccess(options)
        }
    }

    /**
     * Looks up the key through the shared TranslationHelper instance on every call.
     */
    private fun translate(key: String) = TranslationHelper.getInstance().translate(key)
}
