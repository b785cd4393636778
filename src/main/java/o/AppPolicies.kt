package o

import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import common.AppLog
import java.util.ArrayList

/** The app's own legal policies that the account pages ask consent to: the brand's, from the legal requirements service. */
object AppPolicies {

    /** The policies last loaded; the pages' checkboxes mark them accepted. */
    @JvmStatic
    var policies: ArrayList<LegalRequirement> = ArrayList()
        private set

    /** Loads the brand's policies; onLoaded gets them on the main thread. */
    @JvmStatic
    fun load(onLoaded: (ArrayList<LegalRequirement>) -> Unit) =
        Injection.getLegalRequirementsManager().getLegalRequirementsForBrand(
            PrireRoApplication.instance.branding(),
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(list: ArrayList<LegalRequirement>) {
                    policies = list
                    onLoaded(list)
                }

                override fun onDownloadFailed(e: Throwable) {
                    AppLog.error(e)
                    policies = ArrayList()
                    onLoaded(policies)
                }

                override fun onDownloadMissing() {
                    policies = ArrayList()
                }
            },
            "AccountLoginPresenter"
        )

    /** No policies count as all accepted. */
    @JvmStatic
    fun accepted(): Boolean = policies.all { it.isAccepted }
}
