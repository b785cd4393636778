/*
 * Pairs a presenter that loads requirements with a view that adds policy entries, opens an
 * activation URL and shows notices as HTML.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement

import java.util.ArrayList

interface LegalRequirementsContract {
    interface Presenter : BaseContract.Presenter {
        fun loadRequirements()
    }

    interface View : BaseContract.View {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun openActivationUrl(url: String)

        fun showNoticesHtml(html: String)
    }
}
