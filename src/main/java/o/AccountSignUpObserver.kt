/*
 * Turns sign-up LiveData results into presenter calls. A Success whose data reports ok shows the
 * confirmation, while a Success without ok and an Error both show the same auth-failed dialog.
 */
package o

import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import androidx.lifecycle.Observer
import com.prirero.android.models.result.NetworkResult
import common.AppLog as Logger

internal class AccountSignUpObserver(private val presenter: AccountCreatePresenterImpl) :
    Observer<NetworkResult<DsAccountLoginSignUpResponse>> {
    override fun onChanged(result: NetworkResult<DsAccountLoginSignUpResponse>) {
        when (result) {
            is NetworkResult.Success -> {
                if (result.data.ok) {
                    presenter.showSuccess()
                } else {
                    presenter.showAuthFailed()
                }
            }
            is NetworkResult.Error -> {
                // The exception is only logged; the user sees the same dialog as for a rejected
                // sign-up.
                Logger.error(result.exception)
                presenter.showAuthFailed()
            }

            is NetworkResult.Loading -> Logger.info("account sing up...")
        }
    }
}
