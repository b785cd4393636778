package o

import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement

/**
 * Shows the event policy dialog with the loaded legal requirements; when there are none,
 * continues straight to sync.
 */
class EventPolicyCallback(
    private val presenter: ActivationPresenter,
    private val policyName: String
) : LegalRequirementsManager.LoadLegalRequirementsCallback {
    override fun onDownloadSuccess(list: ArrayList<LegalRequirement>) {
        presenter.view.showEventPolicyDialog(policyName, list)
    }

    override fun onDownloadFailed(e: Throwable) {
        Logger.logError(e.toString())
        // Logs the failure and shows an error dialog. Sync is not opened on this path.
        ActivationContract.View.showErrorDialog(presenter.view, 1721)
    }

    override fun onDownloadMissing() {
        // With no requirements to accept, sync opens directly, using the policy name as the type.
        presenter.openSync(policyName)
    }
}
