/*
 * Forwards password reset, change and strength checks to a PasswordDataSource. Each call builds a
 * RemoteUrlLoader from the matching endpoint, then passes it with the caller's arguments to the
 * source. The source's LiveData is returned unchanged. The model keeps no state of its own, so the
 * calls need no particular order. Any PasswordDataSource implementation can be plugged in.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData

import com.prirero.android.models.result.NetworkResult

import remote.UrlProvider as Endpoints
import remote.RemoteUrlLoader

class PasswordDataModel<out T : PasswordDataSource>(private val dataSource: T) {

    fun resetPassword(
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> =
        dataSource.resetPassword(
            RemoteUrlLoader(Endpoints.passwordResetEndpoint()),
            email,
            appSchemeId,
            appBranding
        )

    fun changePassword(
        token: String,
        newPassword: String
    ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> =
        dataSource.changePassword(RemoteUrlLoader(Endpoints.changePasswordEndpoint()), token, newPassword)

    fun checkPasswordStrength(password: String)
            : LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> =
        dataSource.checkPasswordStrength(RemoteUrlLoader(Endpoints.passwordStrengthEndpoint()), password)
}
