/*
 * Turns a password-recovery response into the presenter's reset hooks: a success whose ok flag is
 * set calls onPasswordResetSucceeded, while a success without ok and a network error both call
 * onPasswordResetFailed, the error also being logged. Loading is only logged.
 */
package o

import com.prirero.android.activation.data.DsAccountLoginPasswordRecoveryResponse
import androidx.lifecycle.Observer
import com.prirero.android.models.result.NetworkResult
import common.AppLog as Logger

class PasswordResetObserver(
    private val presenter: RecoverPresenter
): Observer<NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {
    override fun onChanged(result: NetworkResult<DsAccountLoginPasswordRecoveryResponse>) {
        when (result) {
            is NetworkResult.Success -> {
                if (result.data.ok) {
                    presenter.onPasswordResetSucceeded()
                } else presenter.onPasswordResetFailed()
            }
            is NetworkResult.Error -> {
                Logger.logException(result.exception)
                presenter.onPasswordResetFailed()
            }
            is NetworkResult.Loading -> Logger.debug("reset password...")
        }
    }

}
