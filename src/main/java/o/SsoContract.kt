package o

import com.prirero.android.legalrequirements.data.LegalRequirement
import common.ActivationContract
import java.util.ArrayList

/** Contract of the single sign-on page: its button opens the sign-in page of the info's endpoint. */
interface SsoContract {

    interface View : ActivationContract.ActivationView {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        fun openActivationUrl(endPoint: String?)
    }

    interface Presenter {
        fun onViewCreated()
        fun onContinueClicked()
        fun onPolicyCheckBoxClicked()
    }
}
