/*
 * Wraps an AccountDataSource so callers pass only request values. Each method builds a
 * RemoteUrlLoader from the matching UrlProvider address and forwards everything to the source,
 * returning its LiveData of NetworkResult unchanged. The model keeps no state besides the source,
 * so the methods can be called in any order.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import remote.RemoteUrlLoader
import remote.UrlProvider

/**
 * The out-projected T lets a model built on a specific source type be used where a model of
 * AccountDataSource is expected.
 */
class AccountDataModel<out T : AccountDataSource>(private val dataSource: T) {

    fun checkExists(
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>> {
        return dataSource.checkExists(
            RemoteUrlLoader(UrlProvider.getCheckExistsUrl()), email, appSchemeId, appBranding
        )
    }

    fun signIn(
        email: String,
        password: String,
        branding: String,
        scheme: String
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        // Sign-in and token validation both resolve to DsInvitationTokenResponse, so observers of
        // either read the same token and error fields.
        return dataSource.singIn(
            RemoteUrlLoader(UrlProvider.getSignInUrl()), email, password, branding, scheme
        )
    }

    fun signUp(
        email: String,
        password: String,
        branding: String,
        scheme: String
    ): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>> {
        return dataSource.singUp(
            RemoteUrlLoader(UrlProvider.getSignUpUrl()),
            email,
            password,
            branding,
            scheme
        )
    }

    fun revokeTokenInvitation(token: String): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> {
        return dataSource.revokeTokenInvitation(RemoteUrlLoader(UrlProvider.getRevokeTokenUrl()), token)
    }

    fun validateTokenInvitation(
        emailPinRequestData: EmailPinRequestData,
        pageIndex: Int
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        return dataSource.validateTokenInvitation(
            RemoteUrlLoader(UrlProvider.getValidateTokenUrl()), emailPinRequestData, pageIndex
        )
    }
}
