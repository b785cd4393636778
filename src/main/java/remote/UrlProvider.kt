package remote

import core.ApiEnvironment

/** The account and invitation addresses of the directory service, under core.ApiEnvironment's base. */
object UrlProvider {
    @JvmStatic
    fun getCheckExistsUrl(): String = ApiEnvironment.getBaseUrl() + "/account/exists"

    @JvmStatic
    fun getSignInUrl(): String = ApiEnvironment.getBaseUrl() + "/account/signin"

    @JvmStatic
    fun getSignUpUrl(): String = ApiEnvironment.getBaseUrl() + "/account/signup"

    @JvmStatic
    fun getRevokeTokenUrl(): String = ApiEnvironment.getBaseUrl() + "/tokens/invitations/revoke"

    @JvmStatic
    fun getValidateTokenUrl(): String = ApiEnvironment.getBaseUrl() + "/tokens/invitations/validate"
}
