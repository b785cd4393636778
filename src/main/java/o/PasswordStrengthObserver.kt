package o

import com.prirero.android.activation.data.DsAccountLoginPasswordCheckResponse
import com.prirero.android.models.result.NetworkResult

/**
 * Caches only successful scores. Errors are logged but not cached, so the same password is
 * requested again next time. Loading only logs.
 */
class PasswordStrengthObserver(
    private val presenter: ActivationPresenter
) : LifecycleListener<Pair<String, NetworkResult<DsAccountLoginPasswordCheckResponse>>> {
    override fun onChanged(result: Pair<String, NetworkResult<DsAccountLoginPasswordCheckResponse>>) {
        val password = result.first

        when (val strength = result.second) {
            is NetworkResult.Success -> {
                val score = strength.data.score
                presenter.passwordStrengthCache[password] = score
                presenter.onPasswordStrength(score)
            }
            is NetworkResult.Error -> Logger.logException(strength.exception)
            is NetworkResult.Loading -> Logger.logDebug("checking password strength...")
        }
    }
}
