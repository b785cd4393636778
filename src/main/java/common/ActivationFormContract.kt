package common

import android.os.Bundle
import com.prirero.android.models.ActivationInfo

/** Contract of the email form page: the fields that the email activation's answer asks for, sent on with the PIN page. */
interface ActivationFormContract {

    interface View : ActivationContract.ActivationView {
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String)
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)
        fun getValueFromViewWithTag(id: String): String
        fun showActivationSuccess(bundle: Bundle)
    }

    interface Presenter {
        fun onViewCreated()
        fun onSubmitClicked()
        fun onInputChanged()
    }
}
