/*
 * Turns each login result into a presenter action. A success whose body carries no error starts
 * the invitation fetch in a coroutine bound to the view's lifecycle, while a body error or a
 * failed call reports a failed login. Loading results are only logged.
 */
package o

import androidx.lifecycle.Observer
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import androidx.lifecycle.coroutineScope
import common.AppLog as Logger

internal class LoginResultObserver(
    private val presenter: AccountLoginPresenter
) : Observer<NetworkResult<DsInvitationTokenResponse>> {

    /**
     * Process the login result and, if it carries no error, fetch the invitation for its token.
     *
     * @param loginResult raw result from the login api call
     */
    override fun onChanged(loginResult: NetworkResult<DsInvitationTokenResponse>) {
        when (loginResult) {
            is NetworkResult.Success -> {
                // A null or empty error string counts as no error; any other text fails the login,
                // and the early return means the token is never read.
                if (loginResult.data.error.isNullOrEmpty().not()) {
                    presenter.onLoginFailed(); return
                }

                loginResult.data.token.let { token ->
                    val errorHandler =
                        AccountLoginPresenter.ExceptionHandler(CoroutineExceptionHandler)
                    // The lifecycle coroutine scope cancels this fetch when the view's lifecycle
                    // is destroyed, so a late response cannot reach a view that is gone.
                    presenter.loginView.lifecycleOwner.lifecycle.coroutineScope.launch(errorHandler) {
                        fetchInvitation(token, presenter)
                    }
                }
            }
            is NetworkResult.Error -> {
                Logger.error(loginResult.exception)
                presenter.onLoginFailed()
            }
            is NetworkResult.Loading -> {
                Logger.info("account sing in...")
            }
        }
    }
}
