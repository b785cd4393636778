/*
 * Resolves whether the app can be activated and exposes the outcome as LiveData. Activation info
 * is loaded online or offline depending on connectivity; on success, and only if the data model
 * allows the public app, an activation code is requested. Each branch writes into private holders
 * and returns the state holder, so whichever branch wins, observers of activationState end up
 * watching that one holder.
 */
package com.prirero.android.activation

import androidx.lifecycle.LiveData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import o.ActivationLog
import o.ConnectivityChecker
import o.DataModelProvider
import o.LiveDataSwitch
import o.MutableLiveValue
import o.ViewModelBase

class ActivationViewModel : ViewModelBase() {

    enum class ActivationState {
        ACTIVATE,
        ALREADY_ACTIVATED,
        FAILED
    }

    private val activationStateHolder: Lazy<MutableLiveValue<ActivationState>> = lazy { MutableLiveValue<ActivationState>() }
    /**
     * Nothing is loaded until this lazy is first read, and later reads reuse the same chain.
     */
    val activationState: Lazy<LiveData<ActivationState>> = lazy { loadActivationState() }

    private val activationCodeHolder: Lazy<MutableLiveValue<String>> = lazy { MutableLiveValue<String>() }
    /**
     * Reading the holder here creates it when the view model is constructed; a value is written
     * only when public-app activation succeeds.
     */
    val activationCode: LiveData<String> = activationCodeHolder.value

    private val activationDataModel = lazy { DataModelProvider.activationDataModel() }

    /**
     * Returns the data model's Lazy; the flag itself is read only when it is tested.
     */
    private fun canActivateWithPublicApp(): Lazy<Boolean> = activationDataModel.value.canActivateWithPublicApp

    private fun activationStateLive() = activationStateHolder.value
    private fun activationCodeState() = activationCodeHolder.value

    private fun loadActivationState(): LiveData<ActivationState> {

        // Connectivity is checked once, when the state is first requested; it is not re-checked
        // later.
        val initialRequest: LiveData<NetworkResult<out ActivationInfo>> =
                if (ConnectivityChecker.isOnline()) activationDataModel.value.loadActivationInfoOnline()
                else activationDataModel.value.loadActivationInfoOffline()

        return LiveDataSwitch.switchMap(initialRequest) { networkResult ->

            when (networkResult) {
                is NetworkResult.Success -> {
                    // Info loaded but public-app activation not allowed still ends in FAILED.
                    if (canActivateWithPublicApp().value) {
                        LiveDataSwitch.switchMap(publicAppActivation()) { result ->

                            when (result) {
                                is NetworkResult.Success -> {
                                    // The code is stored before the state becomes ACTIVATE.
                                    activationCodeState().update(result.data)
                                    activationStateLive().apply {
                                        update(ActivationState.ACTIVATE)
                                    }
                                }
                                is NetworkResult.Error -> activationStateLive().apply {
                                    update(ActivationState.FAILED)
                                    ActivationLog.error(result.exception)
                                }
                                is NetworkResult.Loading -> activationStateLive().apply {
                                    ActivationLog.info("loading activation code...")
                                }
                            }
                        }
                    } else {
                        activationStateLive().apply { update(ActivationState.FAILED) }
                    }
                }

                is NetworkResult.Error -> activationStateLive().apply {
                    update(ActivationState.FAILED)
                    ActivationLog.error(networkResult.exception)
                }

                is NetworkResult.Loading -> {
                    // While loading, the holder is returned without an update, so observers keep
                    // whatever value it already held.
                    activationStateLive().apply {
                        ActivationLog.info("loading activation info...")
                    }
                }
            }
        }
    }

    private fun publicAppActivation(): LiveData<NetworkResult<String>> =
            activationDataModel.value.activateViaPublicApp()
}
