/*
 * Starts token revocation for an account and pairs each emitted result with the caller's callback.
 * The shared RevokeResultObserver handles these results, and LiveData delivers them only while the
 * given lifecycle owner is active.
 */
package common

import androidx.lifecycle.LifecycleOwner as ObserverOwner
import androidx.lifecycle.map
import com.prirero.android.domain.db.dto.DBAccount
import o.VideoCallCoordinator as JsonSupport
import o.Injection
import o.ActivationModules as AccountModels

class TokenRevokeAction(
    private val session: ObserverOwner,
    private val signature: JsonSupport = Injection.criteria
) :
    InvitationRevocation.Revoker {

    private val observer by lazy { RevokeResultObserver }

    override fun revokeInvitation(
        account: DBAccount,
        callback: InvitationRevocation.Callback?
    ) {
        val out = AccountModels.accountDataModel().run {
            // A null token is sent as an empty string.
            this.revokeTokenInvitation(account.token.orEmpty())
        }

        out.map {
            callback to it
        }.observe(session, observer)
    }

}
