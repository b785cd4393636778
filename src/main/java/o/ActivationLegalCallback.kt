/*
 * Hands the result of a legal-requirements download back to ActivationPresenter, keeping the
 * entered password so each outcome can go on: show the policy dialog, report an error, or activate
 * directly.
 */
package o

import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement

internal class ActivationLegalCallback(
    private val presenter: ActivationPresenter,
    private val password: String
) : LegalRequirementsManager.LoadLegalRequirementsCallback {
    override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
        presenter.view.showEventPolicyDialog(password, legalRequirements)
    }

    override fun onDownloadFailed(throwable: Throwable) {
        Logger.error(throwable.toString())
        presenter.view.showError(1721)
        // Restores the button that onLoginClicked hid, so the user can retry.
        presenter.onActivationError()
    }

    override fun onDownloadMissing() {
        presenter.activate(password = password)
    }
}
