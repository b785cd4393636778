/*
 * Declares the network calls behind PasswordDataModel. Each call takes a RemoteUrlLoader for its
 * endpoint plus the request values. It returns LiveData carrying a NetworkResult of the matching
 * reply type.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData

import com.prirero.android.models.result.NetworkResult

import remote.RemoteUrlLoader

interface PasswordDataSource {

    fun resetPassword(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>>

    fun changePassword(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
        newPassword: String
    ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>>

    /**
     * The result arrives through LiveData, so callers observe it rather than getting it on return.
     */
    fun checkPasswordStrength(
        remoteUrlLoader: RemoteUrlLoader,
        password: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>>
}
