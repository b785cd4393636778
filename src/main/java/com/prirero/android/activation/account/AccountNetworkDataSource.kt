/*
 * Wraps account HTTP calls (validating and revoking an invitation token, sign-up, sign-in and an
 * account existence check) as LiveData of NetworkResult. Each public operation gets an okhttp
 * Request from one of the builder methods and runs it through RemoteUrlLoader.execute on the IO
 * dispatcher. It passes the Response to the inherited handleResponse, along with a parser that
 * maps the body bytes to a response type, and posts the outcome. The LiveData is returned at once
 * and then receives Loading, followed by Success or Error, from a coroutine on the shared
 * application scope, so the work is not tied to the caller's lifetime. Builders and parsers keep
 * no state and may throw; the operations turn any throwable into Error.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import common.BaseDataSource
import remote.RemoteUrlLoader
import o.Injection as ScopeHolder
import o.UrlBuilder


import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The ioDispatcher handed to BaseDataSource is the one every request and parse below runs on, so
 * passing another dispatcher moves all of that blocking work.
 */
class AccountNetworkDataSource(uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
                               ioDispatcher: CoroutineDispatcher = Dispatchers.IO
                ) : BaseDataSource(uiDispatcher, ioDispatcher), AccountDataSource {


    /**
     * Unlike the other operations, this one also passes an error parser, so a failed response body
     * can become a ServiceErrorInfo and be reported with its own text and code.
     */
    override fun validateTokenInvitation(remoteUrlLoader: RemoteUrlLoader,
                                         emailPinRequestData: EmailPinRequestData,
                                         pageIndex: Int): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        val loadedData = MutableLiveData<NetworkResult<DsInvitationTokenResponse>>()

        //set to Loading state
        ScopeHolder.applicationScope.launch {
            // postValue hands values to the main thread; if Loading and the result are both posted
            // before that thread runs, LiveData delivers only the later one.
            loadedData.postValue(NetworkResult.Loading)

            //load the data on IO thread and return the result
            loadedData.postValue(withContext(ioDispatcher) {

                // Declared outside the try so the catch can report the HTTP code; it stays null
                // when building or executing the request throws, which gives an Error with a null
                // code.
                var response: Response? = null

                try {

                    // The request is built from the loader instance passed in but executed through
                    // RemoteUrlLoader's type-level execute.
                    response = RemoteUrlLoader.execute(
                            buildValidateTokenInvitation(remoteUrlLoader, emailPinRequestData, pageIndex)
                    )

                    //one of the following or throw
                    handleResponse(response,
                            successParser = { it.body?.let { responseBody -> parseDsInvitationTokenResponse(responseBody) } },
                            errorParser = { handleFailedTokenValidation(it) }
                    )?.let {
                        // handleResponse can return either parser's type here, so the runtime type
                        // picks the result. For example, a body parsed as ServiceErrorInfo with
                        // errorCode 4 yields Error(Exception(errorText), 4). Any other non-null
                        // value, and a null result, fall back to the HTTP status message and code.
                        when (it) {
                            is DsInvitationTokenResponse -> return@withContext NetworkResult.Success(it)
                            is ServiceErrorInfo -> return@withContext NetworkResult.Error(Exception(it.errorText), it.errorCode)
                            else -> return@withContext NetworkResult.Error(Exception(response.message), response.code)
                        }
                    } ?: return@withContext NetworkResult.Error(
                            Exception(response.message), response.code
                    )


                } catch (e: Throwable) {
                    // Catching Throwable turns network, parse and handleResponse failures alike
                    // into Error, so the LiveData gets a final value instead of the coroutine
                    // failing.
                    NetworkResult.Error(e, response?.code)
                }
            })
        }

        //return immediately. The value will change to Loading in a coroutine scope
        //and finally gets set to success/failure
        return loadedData
    }

    /**
     * No error parser is given here, so the outcome depends only on what handleResponse returns or
     * throws; a throw becomes Error carrying the response code, if a response arrived.
     */
    @Suppress("TooGenericExceptionCaught")
    override fun revokeTokenInvitation(remoteUrlLoader: RemoteUrlLoader,
                                       token: String): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> {
        val loadedData = MutableLiveData<NetworkResult<DsPublicLoginExtraResponse>>()

        //set to Loading state
        ScopeHolder.applicationScope.launch {
            loadedData.postValue(NetworkResult.Loading)

            //load the data and return the result
            loadedData.postValue(withContext(ioDispatcher) {

                var response: Response? = null

                try {
                    response = RemoteUrlLoader.execute(buildRevokeTokenInvitation(remoteUrlLoader, token))

                    return@withContext NetworkResult.Success(
                            //may throw exceptions
                            handleResponse(response, { it.body?.let { responseBody -> parseDsPublicLoginExtraResponse(responseBody) } })
                    )


                } catch (e: Throwable) {
                    NetworkResult.Error(e, response?.code)
                }
            })
        }

        //return immediately. The value will change to Loading in a coroutine scope
        //and finally gets set to success/failure
        return loadedData

    }

    @Suppress("TooGenericExceptionCaught")
    override fun singUp(remoteUrlLoader: RemoteUrlLoader,
                            email: String,
                            password: String,
                            branding: String,
                            scheme: String
    ): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>> {

        // Sign-up sends email, password, branding and scheme through buildSignUpRequest and parses
        // the reply as DsAccountLoginSignUpResponse.
        val loadedData = MutableLiveData<NetworkResult<DsAccountLoginSignUpResponse>>()

        //set to Loading state
        ScopeHolder.applicationScope.launch {
            loadedData.postValue(NetworkResult.Loading)

            //load the data and return the result
            loadedData.postValue(withContext(ioDispatcher) {

                var response: Response? = null

                try {
                    response = RemoteUrlLoader.execute(
                            buildSignUpRequest(remoteUrlLoader, email, password, branding, scheme)
                    )

                    return@withContext NetworkResult.Success(
                            //may throw exceptions
                            handleResponse(response, { it.body?.let { responseBody -> parseDsAccountLoginSignUpResponse(responseBody) } })
                    )

                } catch (e: Throwable) {
                    return@withContext NetworkResult.Error(e, response?.code)
                }
            })

        }

        return loadedData
    }

    //region SignIn
    @Suppress("TooGenericExceptionCaught")
    override fun singIn(remoteUrlLoader: RemoteUrlLoader,
                            email: String,
                            password: String,
                            branding: String,
                            scheme: String
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> {

        // Sign-in uses the same four request fields as sign-up but parses the reply as
        // DsInvitationTokenResponse, the same type token validation yields.
        val loadedData = MutableLiveData<NetworkResult<DsInvitationTokenResponse>>()

        //set to Loading state
        ScopeHolder.applicationScope.launch {
            loadedData.postValue(NetworkResult.Loading)

            //load the data and return the result
            loadedData.postValue(withContext(ioDispatcher) {

                var response: Response? = null

                try {
                    response = RemoteUrlLoader.execute(
                            buildSignInRequest(remoteUrlLoader, email, password, branding, scheme)
                    )


                    return@withContext NetworkResult.Success(
                            //may throw exceptions
                            handleResponse(response, { it.body?.let { responseBody -> parseDsInvitationTokenResponse(responseBody) } })
                    )

                } catch (e: Throwable) {
                    NetworkResult.Error(e, response?.code)
                }
            })
        }

        return loadedData

    }


    @Suppress("TooGenericExceptionCaught")
    override fun checkExists(remoteUrlLoader: RemoteUrlLoader,
                                 email: String,
                                 appSchemeId: String,
                                 appBranding: String
    ): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>> {

        // Unlike the other operations, this request goes out as a GET with query parameters, built
        // by buildCheckExistsRequest.
        val loadedData = MutableLiveData<NetworkResult<DsPrireRoAccountExistsResponse>>()

        //set to Loading state
        ScopeHolder.applicationScope.launch {
            loadedData.postValue(NetworkResult.Loading)

            //load the data and return the result
            loadedData.postValue(withContext(ioDispatcher) {

                var response: Response? = null

                try {
                    response = RemoteUrlLoader.execute(
                            buildCheckExistsRequest(remoteUrlLoader, email, appSchemeId, appBranding)
                    )


                    return@withContext NetworkResult.Success(
                            //may throw exceptions
                            handleResponse(response, { it.body?.let { responseBody -> parseDsPrireRoAccountExistsResponse(responseBody) } })
                    )

                } catch (e: Throwable) {
                    NetworkResult.Error(e, response?.code)
                }
            })
        }

        return loadedData

    }


    //endregion

    //region Builders - may throw exceptions


    fun buildValidateTokenInvitation(remoteUrlLoader: RemoteUrlLoader, emailPinRequestData: EmailPinRequestData, pageIndex: Int): Request {

        // Values are typed Any? because the page index is an Int and the form is a nested map.
        // mutableMapOf keeps insertion order, so the keys stay code, token, page, form.
        val data = mutableMapOf<String, Any?>(
                "code" to emailPinRequestData.pinDigits,
                "token" to emailPinRequestData.temporaryPinToken,
                "page" to pageIndex
        )

        // Copies each key of formValues into a fresh map, so the nested "form" entry is separate
        // from the caller's map object. For example, formValues {field=x} gives form {field=x}.
        val formData = mutableMapOf<String, Any?>()
        emailPinRequestData.formValues.keys.forEach{ key->
            formData[key] = emailPinRequestData.formValues[key]
        }

        // Added after the first three entries so the form sits under its own key rather than being
        // mixed with code, token and page.
        data["form"] = formData

        return remoteUrlLoader.buildRequest(data)
    }


    fun buildRevokeTokenInvitation(remoteUrlLoader: RemoteUrlLoader, token: String): Request {
        // Revocation sends only the token; the caller passes in the loader that decides where it
        // goes.
        val data = mutableMapOf<String, String>("token" to token)
        return remoteUrlLoader.buildRequest(data)
    }


    fun buildSignUpRequest(remoteUrlLoader: RemoteUrlLoader,
                           email: String, password: String, branding: String, scheme: String): Request {

        // The sign-up and sign-in payloads carry the same four keys, so which endpoint is reached
        // depends on the RemoteUrlLoader the caller passes.
        val data = mutableMapOf<String, String>(
                "email" to email,
                "password" to password,
                "branding" to branding,
                "scheme" to scheme
        )

        return remoteUrlLoader.buildRequest(data)
    }


    fun buildSignInRequest(remoteUrlLoader: RemoteUrlLoader, email: String,
                           password: String, branding: String, scheme: String): Request {

        // Identical to the sign-up map; see buildSignUpRequest.
        val data = mutableMapOf<String, String>(
                "email" to email,
                "password" to password,
                "branding" to branding,
                "scheme" to scheme
        )

        return remoteUrlLoader.buildRequest(data)
    }


    fun buildCheckExistsRequest(remoteUrlLoader: RemoteUrlLoader, email: String,
                                appSchemeId: String, appBranding: String): Request {

        // The query keys are branding and scheme even though the parameters are named appBranding
        // and appSchemeId.
        val data = mutableMapOf<String, String>(
                "email" to email,
                "branding" to appBranding,
                "scheme" to appSchemeId
        )

        // Builds the GET here instead of using buildRequest. The three pairs are appended as query
        // parameters to remoteUrlLoader.url and the loader's headers are copied, so nothing is
        // sent in a body.
        return Request.Builder()
                .url(UrlBuilder.appendQuery(remoteUrlLoader.url, data))
                .get()
                .headers(remoteUrlLoader.headers)
                .build()
    }



    //endregion

    //region Error Handlers


    internal fun handleFailedTokenValidation(response: Response): ServiceErrorInfo? {

        // Yields null when the response has no body; a body that cannot be parsed throws instead,
        // and validateTokenInvitation's catch turns that into Error.
        return response.body?.let { responseBody ->
            parseServiceErrorInfo(responseBody)
        }
    }

    //endregion

    //region parseResponses

    internal fun parseDsPrireRoAccountExistsResponse(responseBody: ResponseBody): DsPrireRoAccountExistsResponse {
        // bytes() reads the whole body into memory and closes it, so each ResponseBody can be
        // parsed only once. Content that does not map to the target class throws, and the calling
        // operation turns that into Error.
        return ObjectMapperFactory.getMapper().readValue(responseBody.bytes(), DsPrireRoAccountExistsResponse::class.java)
    }


    internal fun parseDsInvitationTokenResponse(responseBody : ResponseBody): DsInvitationTokenResponse {
                // Shared by validateTokenInvitation and singIn, which both yield
                // DsInvitationTokenResponse.
                return ObjectMapperFactory.getMapper().readValue(responseBody.bytes(), DsInvitationTokenResponse::class.java)
    }


    internal fun parseDsAccountLoginSignUpResponse(responseBody : ResponseBody): DsAccountLoginSignUpResponse {
        // Used only by singUp.
        return ObjectMapperFactory.getMapper().readValue(responseBody.bytes(), DsAccountLoginSignUpResponse::class.java)
    }


    internal fun parseDsPublicLoginExtraResponse(responseBody: ResponseBody): DsPublicLoginExtraResponse {
        // Used only by revokeTokenInvitation.
        return ObjectMapperFactory.getMapper().readValue(responseBody.bytes(), DsPublicLoginExtraResponse::class.java)
    }


    private fun parseServiceErrorInfo(responseBody : ResponseBody): ServiceErrorInfo {
        // Private and called only from handleFailedTokenValidation, so in this class only token
        // validation can report a ServiceErrorInfo.
        return ObjectMapperFactory.getMapper().readValue(responseBody.bytes(), ServiceErrorInfo::class.java)
    }

    //endregion
}
