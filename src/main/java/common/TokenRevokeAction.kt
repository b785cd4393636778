package common

import com.prirero.android.domain.db.dto.DBAccount

class TokenRevokeAction(
    private val session: ObserverOwner,
    private val signature: JsonSupport = EnhancementInfoFactory.getCriteria()
) :
    InvitationRevocation.Revoker {

    private val observer by lazy { RevokeResultObserver }

    override fun revokeInvitation(
        account: DBAccount,
        callback: InvitationRevocation.Callback?
    ) {
        val out = AccountModels.accountDataModel().run {
            // A missing token is sent as an empty string, so the request is still made.
            this.revokeTokenInvitation(account.token.orEmpty())
        }

        // Pairs each result with the callback so the shared observer knows whom to notify.
        ResultMapping.map(out) {
            callback to it
        }.observe(session, observer)
    }

}
