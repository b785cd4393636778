/*
 * Reacts to each state of a third-party activation request. Loading swaps the button for a
 * progress bar. An error restores the button and may show a back-end dialog. Success stores a
 * third-party account built from the endpoint and field values, then opens one event or the event
 * list.
 */
package o

import androidx.lifecycle.Observer
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import common.AppLog as Logger
import kotlinx.coroutines.launch

internal class ActivationResultObserver(
    private val presenter: ThirdPartyLoginPresenter,
    private val endpoint: String,
    private val params: Map<String, String>) :
    Observer<NetworkResult<TplInvitationResponse>> {

    override fun onChanged(result: NetworkResult<TplInvitationResponse>) {
        if (result is NetworkResult.Success<TplInvitationResponse>) {
            val data = result.data
            presenter.view.showButton()
            presenter.view.hideProgressBar()
            // With an empty account name, handling stops once the button is back: no account is
            // stored and no navigation happens.
            if (data.accountName.isNotEmpty()) {
                // Runs on the application scope because handleQuery is a suspend function.
                Injection.applicationScope.launch {
                    val account = DBAccount(data.accountName, DBAccount.Type.ThirdPartyClient, PrireRoApplication.instance.branding(), endpoint, params)
                    presenter.accountStore.insertAccount(account)
                    if (!(data as InvitationResponse).url.isNullOrEmpty()) {
                        // substringAfter returns the whole string when there is no '?', so for
                        // 'a?b=1' the presenter gets 'b=1'.
                        data.url.orEmpty().substringAfter("?").let {
                            presenter.handleQuery(it)
                        }
                    }
                    // Exactly one invitation installs its code directly; a null, empty or longer
                    // list shows the account's event list.
                    if (data.invitations != null && data.invitations.size == 1) {
                        presenter.view.installEvent(data.invitations[0].actcode)
                    } else {
                        presenter.view.showEventListFragment(data.accountName)
                    }
                }
            }
        } else if (result is NetworkResult.Error) {
            Logger.error("thirdParty activation failed with: ${result.exception}")
            // Without an HTTP code the error is only logged and no dialog appears.
            result.httpCode?.let {
                presenter.view.showBackEndErrorDialog(it, null)
            }
            presenter.view.showButton()
            presenter.view.hideProgressBar()
        } else if (result is NetworkResult.Loading) {
            Logger.info("loading thirdParty activation...")
            presenter.view.hideButton()
            presenter.view.showProgressBar()
        }
    }
}
