/*
 * Fetches the invitation for a login token on the api client's dispatcher. On success it stores
 * the account together with that token and opens the event list for it through the presenter's
 * view. Error and loading results are dropped without any feedback.
 */
package o

import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext

internal suspend fun fetchInvitation(token: String, presenter: AccountLoginPresenter) {
    val apiClient = AppServices.apiClient()
    // Only the network call runs on the client's dispatcher; withContext resumes on the caller's
    // context, so the repository insert and the view update below run there.
    val invitationResult: NetworkResult<InvitationResponse> = withContext(apiClient.dispatcher) {
        apiClient.call(call = apiClient.createApi<DefaultService>().getInvitationByToken(token))
    }

    when (invitationResult) {
        is NetworkResult.Success -> {
            val invitationResponse = invitationResult.data
            // The account is kept with its token before the event list opens on it.
            Injection.eventRepository().insertAccount(DBAccount(invitationResponse.account, DBAccount.Type.AccountLogin, token = token))
            presenter.loginView.showEventListFragment(invitationResponse.account)
        }

        is NetworkResult.Error, is NetworkResult.Loading -> {
            Unit // no-op
        }
    }
}
