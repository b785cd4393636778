package o

import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext

internal suspend fun fetchInvitation(token: String, presenter: AccountLoginPresenter) {
    val apiClient = AppServices.apiClient()
    // Only the network call runs on the API client's dispatcher; the rest resumes in the caller's
    // context.
    val invitationResult: NetworkResult<InvitationResponse> = withContext(apiClient.dispatcher) {
        apiClient.call(call = apiClient.createApi<DefaultService>().getInvitationByToken(token))
    }

    when (invitationResult) {
        is NetworkResult.Success -> {
            val invitationResponse = invitationResult.data
            val invitationHandler = AppServices.invitationHandler()
            // The event list is shown only once acceptInvitation invokes its callback.
            invitationHandler.acceptInvitation(invitationResponse.account, token) {
                presenter.loginView.showEventListFragment(invitationResponse.account)
            }
        }

        is NetworkResult.Error, is NetworkResult.Loading -> {
            Unit // no-op
        }
    }
}
