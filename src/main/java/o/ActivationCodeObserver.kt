/*
 * Passes the outcome of an activation-code request to the presenter: on success the returned
 * string is used as the sync type for openSync, while errors and loading are only logged.
 */
package o

import com.prirero.android.models.result.NetworkResult

class ActivationCodeObserver(
    private val presenter: ActivationPresenter
) : LifecycleListener<NetworkResult<String>> {
    override fun onChanged(result: NetworkResult<String>) {
        when (result) {
            is NetworkResult.Success -> {
                presenter.openSync(result.data)
            }
            is NetworkResult.Error -> Logger.logException(result.exception)
            is NetworkResult.Loading -> Logger.logDebug("loading activation code...")
        }
    }
}
