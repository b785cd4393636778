/*
 * Defines the contract between an activation form and its host. The form adds text and spinner
 * fields keyed by tag, reads values back by the same tag, and shows policies, notices and
 * per-field errors. The host is told when loading finishes.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import java.util.ArrayList

interface ActivationFormBridge {
    interface Form : MenuInfo.Bridge {
        fun addTextInputField(type: ActivationInfo.Field.FieldType, inputType: String, tag: String)

        fun addSpinnerInputField(tag: String, values: List<ActivationInfo.Value>, defaultValue: String?)

        fun getValueFromViewWithTag(tag: String): String?

        fun installEvent(eventId: String)

        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun showNoticesHtml(notices: String)

        fun showErrorOnTextInputFieldWithTag(tag: String, errorString: String?)
    }

    interface Host : MenuInfo.Base {
        fun onLoaded()
    }
}
