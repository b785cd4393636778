/*
 * A presenter drives the view through these interfaces; the view also inherits
 * ActivationContract's activation steps. Each input is added under an id, and the value and error
 * methods take an id as well, so a field is read or marked by the id it was added with.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import common.ActivationContract
import java.util.ArrayList

/** Contract of the third-party login page: a form built from the page's fields, sent to its endpoint. */
interface ThirdPartyLoginContract {

    interface View : ActivationContract.ActivationView {
        fun showNoticesHtml(html: String)
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, placeholder: String)
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)
        fun getValueFromViewWithTag(id: String): String
        fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String)
        fun installEvent(activationCode: String)
    }

    interface Presenter {
        fun onViewCreated()
        fun onContinueClicked()
        fun onPolicyCheckBoxClicked()
    }
}
