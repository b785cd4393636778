package common

import com.prirero.android.domain.db.dto.DBAccount

/** Revoking an account's invitation token: the revoker sends it, the callback hears how it ended. */
interface InvitationRevocation {

    interface Revoker {
        fun revokeInvitation(account: DBAccount, callback: Callback?)
    }

    interface Callback {
        fun onRevokeSuccess()

        fun onRevokeError(errorCode: Int?)
    }
}
