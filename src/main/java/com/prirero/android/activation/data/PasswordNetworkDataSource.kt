/*
 * Sends three account-password requests (reset, change and strength check) and reports each one
 * through a new LiveData that first holds Loading and then a Success or an Error. Each public call
 * builds a request from an ordered parameter map with the given RemoteUrlLoader and executes it on
 * the IO dispatcher inside the application-wide scope. It then passes the response to the
 * inherited handleResponse along with the matching parser, and posts the wrapped outcome. The
 * parsers read the whole body as bytes and map it onto a typed response class. The class keeps no
 * fields of its own, so the calls need no particular order.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import o.Injection as ApplicationScope
import o.AccountRequestHandler as BaseNetworkDataSource
import remote.RemoteUrlLoader
import androidx.lifecycle.MutableLiveData as ResultLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

/**
 * Both dispatchers go to the base class, and ioDispatcher in the methods below is read from there;
 * the Main and IO defaults can be replaced, for example with test dispatchers.
 */
class PasswordNetworkDataSource(
    uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseNetworkDataSource(uiDispatcher, ioDispatcher), PasswordDataSource {

    override fun resetPassword(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {
        return ResultLiveData<NetworkResult<DsAccountLoginPasswordRecoveryResponse>>().apply {
            // Emits Loading first, then the outcome of the request run on the IO dispatcher.
            ApplicationScope.applicationScope.launch {
                postValue(NetworkResult.Loading)
                postValue(withContext(ioDispatcher) {
                    // Declared outside the try so the catch can attach the HTTP status; it stays
                    // null when building or executing the request throws, which gives an Error
                    // with no code.
                    var response: Response? = null
                    try {
                        response = RemoteUrlLoader.execute(
                            buildResetPassword(remoteUrlLoader, email, appSchemeId, appBranding)
                        )
                        // Any exception from handleResponse or the parser falls into the catch
                        // below, which still has the status of the response that was received.
                        NetworkResult.Success(handleResponse(response, { parseDsAccountLoginPasswordRecoveryResponse(it) }))
                    } catch (e: Throwable) {
                        // Catches every Throwable, so the LiveData ends with a result instead of
                        // staying on Loading.
                        NetworkResult.Error(e, response?.code)
                    }
                })
            }
        }
    }


    override fun changePassword(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
        newPassword: String
    ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> {
        return ResultLiveData<NetworkResult<DsAccountLoginRecoveryResponse>>().apply {
            // Launched in the application scope, so the request keeps running and posting even
            // after the caller stops observing the returned LiveData.
            ApplicationScope.applicationScope.launch {
                postValue(NetworkResult.Loading)
                postValue(withContext(ioDispatcher) {
                    var response: Response? = null
                    try {
                        response = RemoteUrlLoader.execute(
                            buildChangePassword(remoteUrlLoader, token, newPassword)
                        )
                        NetworkResult.Success(handleResponse(response, { parseDsAccountLoginRecoveryResponse(it) }))
                    } catch (e: Throwable) {
                        NetworkResult.Error(e, response?.code)
                    }
                })
            }
        }

    }

    override fun checkPasswordStrength(
        remoteUrlLoader: RemoteUrlLoader,
        password: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> {
        return ResultLiveData<NetworkResult<DsAccountLoginPasswordCheckResponse>>().apply {
            ApplicationScope.applicationScope.launch {
                postValue(NetworkResult.Loading)
                postValue(withContext(ioDispatcher) {
                    var response: Response? = null
                    try {
                        response = RemoteUrlLoader.execute(
                            buildCheckPasswordStrength(remoteUrlLoader, password)
                        )
                        NetworkResult.Success(handleResponse(response, { parseDsAccountLoginPasswordCheckResponse(it) }))
                    } catch (e: Throwable) {
                        NetworkResult.Error(e, response?.code)
                    }
                })
            }
        }
    }


    /**
     * The parameters go into a linkedMapOf so buildRequest gets them in insertion order: email,
     * branding, scheme. This differs from the argument order, where appSchemeId comes before
     * appBranding.
     */
    @Throws(IOException::class)
    fun buildResetPassword(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): Request = remoteUrlLoader.buildRequest(
        linkedMapOf(
            "email" to email,
            "branding" to appBranding,
            "scheme" to appSchemeId,
        )
    )

    /**
     * Gives a two-entry map, token then newPassword; the new password is passed as given, with no
     * checks here.
     */
    @Throws(IOException::class)
    fun buildChangePassword(
        remoteUrlLoader: RemoteUrlLoader,
        token: String,
        newPassword: String
    ): Request = remoteUrlLoader.buildRequest(
        linkedMapOf(
            "token" to token,
            "newPassword" to newPassword,
        )
    )

    /**
     * Sends the candidate password as the single "password" entry; the result of the check comes
     * back in the parsed response.
     */
    @Throws(IOException::class)
    fun buildCheckPasswordStrength(
        remoteUrlLoader: RemoteUrlLoader,
        password: String
    ): Request = remoteUrlLoader.buildRequest(
        linkedMapOf(
            "password" to password,
        )
    )


    /**
     * Reads the whole body into memory with bytes() before mapping it; a malformed or mismatched
     * body throws, and changePassword turns that into an Error.
     */
    @Throws(IOException::class)
    private fun parseDsAccountLoginRecoveryResponse(responseBody: ResponseBody): DsAccountLoginRecoveryResponse =
        ObjectMapperFactory.getMapper()
            .readValue(responseBody.bytes(), DsAccountLoginRecoveryResponse::class.java)

    /**
     * Same approach as the parser above, for the result of checkPasswordStrength.
     */
    @Throws(IOException::class)
    private fun parseDsAccountLoginPasswordCheckResponse(responseBody: ResponseBody): DsAccountLoginPasswordCheckResponse =
        ObjectMapperFactory.getMapper()
            .readValue(responseBody.bytes(), DsAccountLoginPasswordCheckResponse::class.java)

    /**
     * Same approach again, for the result of resetPassword.
     */
    @Throws(IOException::class)
    private fun parseDsAccountLoginPasswordRecoveryResponse(responseBody: ResponseBody): DsAccountLoginPasswordRecoveryResponse =
        ObjectMapperFactory.getMapper()
            .readValue(responseBody.bytes(), DsAccountLoginPasswordRecoveryResponse::class.java)
}
