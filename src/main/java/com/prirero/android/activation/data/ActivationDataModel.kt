/*
 * Drives the activation flow: loaded activation info is kept in activationInfo, which the
 * public-app check and request read later, so a load method must finish before those are used.
 * Each operation returns a LiveData that runs its work when observed and emits NetworkResult
 * values. A public-app code, once fetched, is saved in preferences and returned from there on
 * later calls without a request. Third-party login passes straight through to the injected data
 * source.
 */
package com.prirero.android.activation.data

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.ActivationInfoSource
import o.RemoteApiImpl as EnhancementRepository
import o.localizedGetRequest
import o.TplInvitationRepository as ThirdPartyLoginDataSource
import core.openEncryptedPreferences
import o.defaultRepository

/**
 * ActivationDataModel holds the data shared by the activation process.
 */
class ActivationDataModel(
    private val dataSource: ThirdPartyLoginDataSource,
    private val pref: SharedPreferences = openEncryptedPreferences(SHARED_PREF_NAME),
    private val repository: EnhancementRepository = defaultRepository()
) {

    companion object {
        const val SHARED_PREF_NAME = "ActivationDataModel.class"

        /* Shared preferences field names */
        const val PUBLIC_APP_CODE_KEY = "ActivationDataModel::publicAppCode"
    }

    lateinit var activationInfo: ActivationInfo

    /**
     * Computed once on first read and then fixed, so reading it before activationInfo is assigned
     * yields false for the life of this object.
     */
    val canActivateWithPublicApp: Lazy<Boolean> = lazy {
        this::activationInfo.isInitialized &&
                !activationInfo.universalAppMode &&
                activationInfo.publicApp &&
                activationInfo.publicAppUrl != null
    }

    fun activateViaPublicApp(): LiveData<out NetworkResult<String>> = liveData {
        // A stored non-empty code ends the block with that code and skips the network call.
        val savedCode = checkPublicAppCode()
        if (!savedCode.isNullOrEmpty()) {
            emit(NetworkResult.Success(savedCode))
            return@liveData
        }
        val url: String = activationInfo.publicAppUrl
        val result = withContext(repository.ioDispatcher) { repository.localizedGetRequest(url) }
        if (result is NetworkResult.Success) {
            val response = result.data
            // commit = true writes synchronously, so the code is on disk before success is
            // emitted.
            pref.edit(commit = true) {
                putString(PUBLIC_APP_CODE_KEY, response.code)
            }

            emit(NetworkResult.Success(response.code))
        }

        if (result is NetworkResult.Error) {
            emit(NetworkResult.Error(result.exception, result.httpCode))
        }
    }

    /**
     * Third Party Login
     */
    fun activateViaThirdPartyLogin(
        endpoint: String,
        branding: String,
        params: Map<String, String>
    ): LiveData<out NetworkResult<TplInvitationResponse>> = liveData {
        // Passes on every value that the data source's LiveData emits.
        emitSource(dataSource.requestTplInvitation(endpoint, branding, params))
    }

    fun loadActivationInfoOnline(): LiveData<out NetworkResult<ActivationInfo>> = liveData {
        withContext(Dispatchers.IO) {
            val info = ActivationInfoSource.loadOnline()
                .also { activationInfo = it }
            emit(NetworkResult.Success(info))
        }
    }

    fun loadActivationInfoOffline(): LiveData<out NetworkResult<ActivationInfo>> = liveData {
        withContext(Dispatchers.IO) {
            val info = ActivationInfoSource.loadOffline()
                .also { activationInfo = it }
            emit(NetworkResult.Success(info))
        }
    }

    /**
     * Returns null when no code has been saved yet.
     */
    private fun checkPublicAppCode(): String? = pref.getString(PUBLIC_APP_CODE_KEY, null)
}
