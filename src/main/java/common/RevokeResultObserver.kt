/*
 * Takes each revocation result paired with the caller's callback and routes it by type. An error
 * is logged and its HTTP code reported, loading only writes a log line, and success notifies the
 * callback. With a null callback, errors are still logged.
 */
package common

import androidx.lifecycle.Observer as ValueObserver
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.models.result.NetworkResult

object RevokeResultObserver :
    ValueObserver<Pair<InvitationRevocation.Callback?, NetworkResult<DsPublicLoginExtraResponse>>> {
    override fun onChanged(value: Pair<InvitationRevocation.Callback?, NetworkResult<DsPublicLoginExtraResponse>>) {
        val (listener, data) = value
        when (data) {
            is NetworkResult.Error -> {
                AppLog.logException(data.exception)
                listener?.onRevokeError(data.httpCode)
            }
            is NetworkResult.Loading -> {
                AppLog.logMessage("revoking invitation token...")
            }
            is NetworkResult.Success -> {
                listener?.onRevokeSuccess()
            }
        }
    }
}
