/*
 * Receives a password paired with its strength-check result, as built by the map in
 * checkPasswordStrength. On success the score is stored in the presenter's cache under that
 * password before onPasswordStrength is called with it. Errors and loading are only logged, so
 * nothing is cached for a failed check.
 */
package o

import com.prirero.android.activation.data.DsAccountLoginPasswordCheckResponse
import androidx.lifecycle.Observer
import com.prirero.android.models.result.NetworkResult
import common.AppLog as Logger

class PasswordStrengthObserver(
    private val presenter: PasswordStrengthPresenter
) : Observer<Pair<String, NetworkResult<DsAccountLoginPasswordCheckResponse>>> {
    override fun onChanged(result: Pair<String, NetworkResult<DsAccountLoginPasswordCheckResponse>>) {
        val password = result.first

        when (val strength = result.second) {
            is NetworkResult.Success -> {
                val score = strength.data.score
                presenter.passwordStrengthCache[password] = score
                presenter.onPasswordStrength(score)
            }
            is NetworkResult.Error -> Logger.logException(strength.exception)
            is NetworkResult.Loading -> Logger.debug("checking password strength...")
        }
    }
}
